/*
 * executeCommand runs a command array as a child process, collects every line the process prints
 * to standard output, closes both streams, destroys the process and returns the lines. Its
 * remaining checks are static boolean queries, apart from one instance method.
 */
package com.pingan.pabrlib.root;

import com.pingan.pabrlib.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class RootNewUtil {

    private static String LOG_TAG = "RootNewUtil";

    public static ArrayList<String> executeCommand(String[] command) {
        String line = null;
        ArrayList<String> fullResponse = new ArrayList<String>();
        Process process = null;
        try {
            Log.i(LOG_TAG, "to shell exec which for find su :");
            // If the process cannot be started, the method returns null, which differs from an
            // empty list for a command that ran but printed nothing.
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        // Nothing is written here; closing this writer in the finally block closes the child's
        // standard input.
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));

        try {
            // Only standard output is read, until end of stream; standard error is not collected.
            while ((line = in.readLine()) != null) {
                Log.i(LOG_TAG, "–> Line received: " + line);
                fullResponse.add(line);
            }
        } catch (Exception e) {
            // On a read error, the lines read so far are still returned.
            Log.e(e);
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                Log.e(e);
            }
            try {
                out.close();
            } catch (Exception e) {
                Log.e(e);
            }
            // Runs after both streams are closed, whether or not reading failed.
            process.destroy();
        }

        Log.i(LOG_TAG, "–> Full response was: " + fullResponse);

        return fullResponse;
    }

    public static synchronized native boolean checkGetRootAuth();

    public static native boolean isRoot();

    public static native boolean isRooted();

    public native boolean isDeviceRooted();

    public static synchronized native boolean checkBusybox();

    public static native boolean checkRootWhichSU();

    private static native boolean isCanExecute(String filePath);

    private static native String exec(String[] cmd);
}
