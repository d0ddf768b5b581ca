/*
 * Wraps the list of games that a response carries.
 */
package com.zalrezo.gundam.model;

import com.zalrezo.gundam.fengwo.bean.ReservationInfo;

import java.util.List;

public class ReservationGames {
    public List<ReservationInfo> Games;
}
