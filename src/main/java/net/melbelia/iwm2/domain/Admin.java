/*
 * Empty domain type with no fields or behaviour of its own.
 */
package net.melbelia.iwm2.domain;

public class Admin {

}
