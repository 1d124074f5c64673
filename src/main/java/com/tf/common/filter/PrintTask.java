/*
 * Runs one print request on the thread started by PrintDispatcher.printInBackground. It keeps
 * every argument of the request. When run, it dispatches on the same mode numbers as
 * PrintDispatcher.printByMode and discards the boolean result.
 */
package com.tf.common.filter;

import java.awt.Component;
import java.awt.print.Pageable;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import com.tf.common.debug.Debug;

class PrintTask
    implements Runnable
{
    Pageable pageable;
    PrintRequestAttributeSet attributes;
    DocFlavor flavor;
    PrintService service;
    Component component;
    boolean useWrappedPrint;
    /**
     * Set in the constructor and cleared after the first run, so calling run again does nothing.
     */
    private boolean pending;
    private final PrintDispatcher owner;

    public PrintTask(PrintDispatcher owner, Pageable dispatcher, PrintRequestAttributeSet attrSet, DocFlavor flavor, PrintService service, Component component, boolean useWrappedPrint)
    {
        super();
        this.owner = owner;
        this.pageable = dispatcher;
        this.attributes = attrSet;
        this.flavor = flavor;
        this.service = service;
        this.component = component;
        this.useWrappedPrint = useWrappedPrint;
        pending = true;
    }

    public void run()
    {
        if(pending) {
            try
            {
                // Same mapping as printByMode: mode 1 depends on useWrappedPrint, and an unknown
                // mode falls through without printing.
                switch(PrintDispatcher.getPrintModeValue())
                {
                case 1:
                    if(useWrappedPrint)
                        PrintDispatcher.printWithPsFactory(pageable, attributes, flavor, service, component);
                    else
                        PrintDispatcher.printWrapped(pageable, attributes, flavor, service, component);
                    break;

                case 5:
                    PrintDispatcher.printWithPageWrapper(pageable, attributes, flavor, service, component);
                    break;

                case 3:
                    PrintDispatcher.printViaPsFactory(pageable, attributes, flavor, service, component);
                    break;

                case 2:
                    PrintDispatcher.printWrapped(pageable, attributes, flavor, service, component);
                    break;

                case 4:
                    PrintDispatcher.printDirect(pageable, attributes, flavor, service, component);
                    break;

                case 6:
                    PrintDispatcher.printViaGhostscript(pageable, attributes, flavor, service, component);
                    break;
                }
            }
            catch(Exception ex)
            {
                // Exceptions end the task quietly and are printed only with debugging on. The user
                // sees only the dialogs that the dispatcher methods show themselves.
                if(Debug.debugEnabled)
                    ex.printStackTrace();
            }
        }
        pending = false;
    }
}
