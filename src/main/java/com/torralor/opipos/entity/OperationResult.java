package com.torralor.opipos.entity;

/**
 * Success when the terminal answered with OverallResult="Success"; Failure for any other result,
 * and when no answer arrived.
 */
public enum OperationResult {
    Success,
    Failure
}
