/*
 * Adds an approval message to the hall row type it extends, and nothing else.
 */
package com.taltarex.hor.listitems;

public class RowItemOwnerHalls extends RowItemHall {
    public String approval_message;

    public void setApproval_message(String approval_message) {
        this.approval_message = approval_message;
    }
}
