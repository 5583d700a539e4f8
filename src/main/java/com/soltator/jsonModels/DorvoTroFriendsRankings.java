package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * How the user's friends rank in a wine style: the user and the people they follow, in the shape of the country's
 * ranking.
 */
public class DorvoTroFriendsRankings extends Ranks implements Serializable {
}
