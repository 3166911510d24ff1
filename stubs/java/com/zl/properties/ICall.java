// Replacement for the maker's com.zl.properties library: the pay call's callback type (no member is called).
package com.zl.properties;

public interface ICall {
}
