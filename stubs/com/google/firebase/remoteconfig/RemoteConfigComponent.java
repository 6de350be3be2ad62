// Stand-in for Firebase Remote Config's RemoteConfigComponent (com.google.firebase:firebase-config, not
// served): the type that the project's copy of Firebase Performance's wiring passes around; nothing is
// called on it.
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
}
