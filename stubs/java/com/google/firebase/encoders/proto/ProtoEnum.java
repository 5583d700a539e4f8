// Stand-in for Firebase encoders (com.google.firebase:firebase-encoders-proto), not the real one.
package com.google.firebase.encoders.proto;

/** An enum written to protocol buffers by its number. */
public interface ProtoEnum {
    int getNumber();
}
