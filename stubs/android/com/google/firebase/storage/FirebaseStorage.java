// Stand-in for Firebase Storage's FirebaseStorage, which no registry here serves. The app only
// declares a field of this type, so the type alone is here.
package com.google.firebase.storage;

public class FirebaseStorage {
}
