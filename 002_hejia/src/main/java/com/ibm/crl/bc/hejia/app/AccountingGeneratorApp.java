/*
 * Runs on a java.util.Timer at a fixed rate, starting at once. Each tick submits single accounting
 * applications, and every preAccountingInterval-th tick also runs the pre-accounting task.
 */
package com.ibm.crl.bc.hejia.app;

import java.util.Timer;
import java.util.TimerTask;

public class AccountingGeneratorApp extends TimerTask {

    public static boolean active = false;
    public static boolean waiter = false;

    private long interval;
    private int preAccountingInterval = 2;
    private int counter = 0;

    private long waitDefault = 60000;

    public AccountingGeneratorApp(long interval,int preAccountingInterval) {
        super();

        this.interval = interval;
        this.preAccountingInterval = preAccountingInterval;
    }

    @Override
    public void run() {
        new SingleAccountingGeneratorTask().run();

        counter++;
        // With preAccountingInterval 3, ticks 3, 6 and 9 run the pre-accounting task. The counter
        // returns to 0 only here, so a value of 0 or less is never matched.
        if (counter == preAccountingInterval) {

                System.out.println("running pre");
                // generate pre-accounting application
                new PreAccountingGeneratorTask(null).run();
                // reset counter
                counter = 0;
            }
    }

    public static void main(String args[]) {

        if (args.length!=2) {
            System.out.println(args.length);
            System.err.println("invalid arguments");
            return;
        }

        // The first argument is in seconds and may be fractional. For example, "2.5" becomes 2500
        // ms, the timer period.
        long interval = (long)(Float.parseFloat(args[0])*1000);

        int paInterval = Integer.parseInt(args[1]);

        Timer t = new Timer();
        t.scheduleAtFixedRate(new AccountingGeneratorApp(interval,paInterval), 0, interval);

    }


}
