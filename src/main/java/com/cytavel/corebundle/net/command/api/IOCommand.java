package com.cytavel.corebundle.net.command.api;

/**
 * A command that does local I/O (files, downloads) off the main thread.
 */
public interface IOCommand extends Runnable {
}
