/*
 * MainActivity's start_call_video button opens this screen; only the screen started on acceptance
 * differs from Waiting_Call.
 */
package com.cyvitix.videocall.saraviloid;

/**
 * Incoming video call screen. It rings like Waiting_Call and, when accepted, opens Accept_Video.
 */
public class Waiting_video extends Waiting_Call {

    @Override
    public Class<?> acceptedCallScreen(){
        return Accept_Video.class;
    }
}
