package models;

import java.io.Serializable;

/** The backend's answer to an updated subscription; its body carries nothing the app reads. */
public class UpdateResponse implements Serializable {
}
