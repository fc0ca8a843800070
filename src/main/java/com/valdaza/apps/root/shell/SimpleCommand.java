/*
 * Runs as a shell command that collects its output lines into one string and reports the exit code
 * kept by the parent command.
 */
package com.valdaza.apps.root.shell;

public class SimpleCommand extends Command {

    private StringBuilder sb = new StringBuilder();

    public SimpleCommand(int id, String... command) {
        super(id, command);
    }

    public SimpleCommand(String... command) {
        super(command);
    }

    @Override
    public void output(int id, String line) {
        // Each line gets a trailing newline, so lines "a" then "b" read back as a, newline, b,
        // newline.
        sb.append(line).append('\n');
    }

    public String getOutput() {
        return sb.toString();
    }

    public int getExitCode() {
        return exitCode;
    }

    @Override
    public void afterExecution(int id, int exitCode) {

    }
}
