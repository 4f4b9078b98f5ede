/*
 * Empty class declaring no fields, methods or behaviour of any kind.
 */
package com.ralrolin.safebird.adapter;

public class MisoboneLockListAdapter {

}
