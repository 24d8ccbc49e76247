/*
 * Named list type of MTChallengeItemInfo entries that adds nothing to ArrayList.
 */
package com.cytavel.moments.business.challenge.model.entity;

import java.util.ArrayList;

public class MTChallengeItemList extends ArrayList<MTChallengeItemInfo> {
}
