/*
 * Reuses the hall row type unchanged, adding no fields or methods.
 */
package com.taltarex.hor.listitems;

public class TopSearchedHallItems extends RowItemHall {
}
