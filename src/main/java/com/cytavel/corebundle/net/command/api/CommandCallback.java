package com.cytavel.corebundle.net.command.api;

public interface CommandCallback {

    boolean isDestroy();
}
