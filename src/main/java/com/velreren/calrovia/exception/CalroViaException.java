/*
 * Runtime exception that wraps a cause and derives a crash message and a crash stack string from
 * it when it is built. The one-argument String constructor skips this step, so both getters return
 * null for it.
 */
package com.velreren.calrovia.exception;

import androidx.annotation.Nullable;

import com.facebook.react.common.JavascriptException;

public class CalroViaException extends RuntimeException{
    private final static String TAG="CalroViaException";


    private String crashMessage;
    private String crashStack;


    public CalroViaException(String message,@Nullable Throwable cause){
        // The final message reads "CalroViaException:" followed by the given message.
        super(TAG+':'+message,cause);
        getMessageAnsStack(cause);
    }

    public CalroViaException(Throwable t){
        super(TAG,t);
        getMessageAnsStack(t);
    }

    /**
     * The crash message is the cause's message up to the first occurrence of "stack". For
     * "TypeError: x stack at foo" it becomes "TypeError: x ". A cause with no message is treated
     * as an empty one.
     */
    private void getMessageAnsStack(@Nullable Throwable cause){
        if (cause!=null){
            String message = cause.getMessage() != null ? cause.getMessage() : "";
            String [] msgAndStack=message.split("stack");
            if (msgAndStack!=null && msgAndStack.length>=1){
                crashMessage=msgAndStack[0];
            }else {
                crashMessage="";
            }

            // A JavascriptException keeps its own message as the stack. Any other cause gets its
            // message, a newline, then its own cause's toString, or its own toString when it has
            // no cause.
            if(cause instanceof JavascriptException){
                crashStack=cause.getMessage();
            }else{
                StringBuilder stack=new StringBuilder(message).append("\n");
                if (cause.getCause()!=null){
                    stack.append(cause.getCause().toString());
                }else{
                    stack.append(cause.toString());
                }
                crashStack=stack.toString();
            }
        }else {
            crashMessage="";
            crashStack="";
        }
    }

    public CalroViaException(String message){
        super(message);
    }

    public String getCrashMessage() {
        return crashMessage;
    }

    public String getCrashStack() {
        return crashStack;
    }
}
