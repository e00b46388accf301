/*
 * Runnable that sends SocketDao's cmdUnLockTable command with masaId appended after a ";!;"
 * separator.
 */
package com.pelrara.waiter.dao;

class unLockTableThread implements Runnable {

    private int masaId;

    public unLockTableThread(int masaId) {
        this.masaId = masaId;
    }

    @Override
    public void run() {
        SocketDao.sendMessage(SocketDao.ServerCommand.cmdUnLockTable.getStrValue() + ";!;" + this.masaId);
    }
}
