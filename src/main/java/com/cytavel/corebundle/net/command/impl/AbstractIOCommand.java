package com.cytavel.corebundle.net.command.impl;

import android.content.Context;

import com.cytavel.corebundle.net.command.api.IOCommand;

/**
 * Runs run() on a worker thread; start() and execute() both launch it.
 */
public abstract class AbstractIOCommand implements IOCommand {

    protected Context context;

    public AbstractIOCommand(Context context) {
        this.context = context;
    }

    public void start() {
        Thread worker = new Thread(this, "io-command");
        worker.setDaemon(true);
        worker.start();
    }

    public void execute() {
        start();
    }
}
