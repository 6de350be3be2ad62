// Stand-in for Firebase's StartupTime (com.google.firebase:firebase-common, not usable here): the app start
// time that Firebase Performance is handed; the project's copy of that code only checks it for null.
package com.google.firebase;

public abstract class StartupTime {
}
