/*
 * Wraps the JVM's Runtime object so the rest of the server can register exit tasks, read heap and
 * processor figures, and start external commands. exitHandle puts the given task on a
 * shutdown-hook thread between two console lines. main runs a Windows shell tree listing through
 * execute and echoes its output, then its error stream.
 */
package com.sg.dortaZo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RuntimeHandle {
    private static Runtime runtime = Runtime.getRuntime();

    public static void exitHandle(final Runnable handle) {
        runtime.addShutdownHook(new Thread() {
            @Override
            public void run() {
                System.out.println("virtual machine will exit ....");
                // Runs on the hook thread while the JVM shuts down, after a normal exit or a
                // termination signal.
                handle.run();
                System.out.println("virtual machine exit.");
            }
        });
    }

    public static long getUsedMemory() {
        // Heap currently claimed minus its unused part; for example, 256 MB total with 100 MB free
        // gives 156 MB used.
        return getTotalMemory() - getFreeMemory();
    }

    public static long getFreeMemory() {
        return runtime.freeMemory();
    }

    public static long getTotalMemory() {
        return runtime.totalMemory();
    }

    public static long getMaxMemory() {
        return runtime.maxMemory();
    }

    public static int getAvailableProcessors() {
        return runtime.availableProcessors();
    }

    public static Process execute(String command) {
        Process process = null;
        try {
            // On IOException the stack trace is printed and null is returned, so callers such as
            // main must check before reading the process streams.
            process = runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return process;
    }

    public static void main(String[] args) throws Exception {
        Process process = execute("cmd /c  call tree /f");

        BufferedReader infoReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        BufferedReader errReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
        String info;

        while ((info = infoReader.readLine()) != null) {
            System.out.println(info);
        }

        while ((info = errReader.readLine()) != null) {
            System.err.println(info);
        }
    }
}
