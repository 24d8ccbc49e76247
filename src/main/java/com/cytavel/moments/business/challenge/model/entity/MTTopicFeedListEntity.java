/*
 * Gives an ArrayList of MTFeedEntity its own type, adding no members.
 */
package com.cytavel.moments.business.challenge.model.entity;

import java.util.ArrayList;

public class MTTopicFeedListEntity extends ArrayList<MTFeedEntity> {
}
