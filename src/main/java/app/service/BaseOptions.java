/*
 * Self-typed abstract extension of OptionSet.Builder that adds no members.
 */
package app.service;

import options.OptionSet;

public abstract class BaseOptions<T extends BaseOptions<T>> extends OptionSet.Builder<T> {}
