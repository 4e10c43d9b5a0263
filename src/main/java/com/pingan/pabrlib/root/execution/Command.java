package com.pingan.pabrlib.root.execution;

import android.content.Context;

/**
 * A shell command to run, with callbacks for its output lines and its end. The id tells commands
 * apart in the callbacks.
 */
public abstract class Command {

    /**
     * Default time to wait for the command, in milliseconds.
     */
    public static final int DEFAULT_TIMEOUT = 20000;

    protected final int id;
    protected final String[] command;
    protected final int timeout;
    /**
     * Whether the callbacks are posted to the thread that created the command.
     */
    protected final boolean handlerEnabled;
    /**
     * Set by JavaCommand: the command runs Java code with this context.
     */
    protected boolean javaCommand;
    protected Context context;

    public Command(int id, String... command) {
        this(id, true, DEFAULT_TIMEOUT, command);
    }

    public Command(int id, boolean handlerEnabled, String... command) {
        this(id, handlerEnabled, DEFAULT_TIMEOUT, command);
    }

    public Command(int id, int timeout, String... command) {
        this(id, true, timeout, command);
    }

    private Command(int id, boolean handlerEnabled, int timeout, String... command) {
        this.id = id;
        this.handlerEnabled = handlerEnabled;
        this.timeout = timeout;
        this.command = command;
    }

    /**
     * One line the command wrote.
     */
    public abstract void commandOutput(int id, String line);

    /**
     * The command was stopped before it ended, for example by its timeout.
     */
    public void commandTerminated(int id, String reason) {
    }

    public void commandCompleted(int id, int exitCode) {
    }
}
