package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * How the user's friends rank in a wine style.
 */
public class DorvoTroFriendsRankings implements Serializable {
}
