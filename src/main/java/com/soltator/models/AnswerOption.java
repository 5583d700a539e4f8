package com.soltator.models;

import java.io.Serializable;

/**
 * One answer the user can give to a takeover question.
 */
public class AnswerOption implements Serializable {
}
