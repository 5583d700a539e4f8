package busevents;

/** Posted when the user's net promoter score was fetched (FetchNetPromoterScoreJob.promoterScore). */
public class NetPromoterScoreEvent {
}
