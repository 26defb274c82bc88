/*
 * An empty public class in this package that declares no members.
 */
package com.zenletra.theparentingcompany;

public class DataBindingInfo {
}
