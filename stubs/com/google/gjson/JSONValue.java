// Stand-in for com.google.gjson (a GWT-style JSON library that no registry serves): the members
// that the update requests call. toString() writes the value as JSON text.
package com.google.gjson;

public abstract class JSONValue {

    @Override
    public abstract String toString();
}
