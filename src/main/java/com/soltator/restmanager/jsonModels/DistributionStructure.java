package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * How the ratings of a wine are spread.
 */
public class DistributionStructure implements Serializable {
}
