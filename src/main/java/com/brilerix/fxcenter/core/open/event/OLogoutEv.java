/*
 * Declares no fields or methods, so a logout event carries no data.
 */
package com.brilerix.fxcenter.core.open.event;

public class OLogoutEv {
}
