/*
 * Each constructor forwards to the matching Command constructor, then stores the Context and sets
 * javaCommand to true. The three callbacks are empty, so output, completion and termination are
 * ignored unless a subclass overrides them.
 */
package com.pingan.pabrlib.root.execution;

import android.content.Context;

public class JavaCommand extends Command {
	public JavaCommand(int ctx, int timeout, Context context, String... command) {
		super(ctx, timeout, command);
		this.context = context;
		this.javaCommand = true;
	}
	
	public JavaCommand(int ctx, Context context, String... command) {
		super(ctx, command);
		this.context = context;
		this.javaCommand = true;
	}
	
	public JavaCommand(int ctx, boolean handlerEnabled, Context context, String... command) {
		super(ctx, handlerEnabled, command);
		this.context = context;
		this.javaCommand = true;
	}

	@Override
	public void commandCompleted(int id, int exitCode) {
	}

	@Override
	public void commandOutput(int id, String line) {
	}

	@Override
	public void commandTerminated(int id, String reason) {
	}
}
