/*
 * SMS stand-in: MicroEmulator has no sms: protocol. It finds a protocol's connection as
 * org.microemu.cldc.<protocol>.Connection; this one takes each text message and prints it.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        address = name;
        return this;
    }

    public Message newMessage(String type) {
        return new TextMessage() {
            private String text;

            public String getPayloadText() {
                return text;
            }

            public void setPayloadText(String text) {
                this.text = text;
            }
        };
    }

    public void send(Message message) throws IOException {
        System.out.println("SMS to " + address + ": " + ((TextMessage) message).getPayloadText());
    }

    public void close() throws IOException {
    }
}
