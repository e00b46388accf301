package eu.elnerex.pi_api.domain

/**
 * Purpose of a requested token, sent by its name; mirrors core TokenPurpose.
 */
enum class TokenType {
    TRACKING,
    WEB,
    TRANSACTION
}
