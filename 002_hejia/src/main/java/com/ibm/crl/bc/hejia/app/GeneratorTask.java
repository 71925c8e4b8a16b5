/*
 * Abstract base for timer tasks. It gives each subclass a logger named after its runtime class and
 * the account name used for SDK calls.
 */
package com.ibm.crl.bc.hejia.app;

import java.util.TimerTask;

import org.apache.log4j.Logger;

public abstract class GeneratorTask extends TimerTask{

    public static final String TASK_NAME="GeneratorTask";
    public static final String ROBOT="admin";

    protected Logger logger = Logger.getLogger(getClass()); 

    @Override
    public abstract void run();

}
