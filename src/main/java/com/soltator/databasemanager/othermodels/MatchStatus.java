package com.soltator.databasemanager.othermodels;

public enum MatchStatus {
    Created, Analyzing, InProgress, Offline, Matched, None, NotFound, NotWine, Unusable, UnusableBlurry, UnusableDark, Failed, RetryFailedUpload,
    // Statuses the unmatched preview explains to the user.
    PhotoTooBlurry, PhotoTooDark, UnmatchedExist, InternalError, LabelScanDisabled
}
