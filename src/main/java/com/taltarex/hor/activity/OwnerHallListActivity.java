package com.taltarex.hor.activity;

/**
 * The agent's "My halls": the same list as OwnerHall_Activity, for the "hall_user_id" extra.
 */
public class OwnerHallListActivity extends OwnerHall_Activity {
}
