// Stand-in, not the real library: replaces com.google.firebase.storage.StorageReference from the
// Firebase Storage SDK, which no registry here serves. The app only declares a field of this type,
// so the stand-in has no members.
package com.google.firebase.storage;

public class StorageReference {
}
