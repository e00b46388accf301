/*
 * Runnable that sends the lock-table command for one table together with the device serial and the
 * current user ID.
 */
package com.pelrara.waiter.dao;

class LockTableThread implements Runnable {
	private int masaId = 0;

	public LockTableThread(int masaIdParam) {
		masaId = masaIdParam;
	}

	@Override
	public void run() {
		SocketDao.sendMessage(SocketDao.ServerCommand.cmdLockTable.getStrValue() + ";!;" + Dao.serialNumber + ";!;" + masaId + ";!;" + Dao.getUserID());
	}
}
