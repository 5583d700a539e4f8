package app.http;

import com.google.gson.Gson;

import functions.Mapper;

import app.scheduling.Scheduler;

public class GsonResponseConverter implements Mapper {

    public final Scheduler handler;
    public final Class type;
    public final Gson gson;

    /**
     * Creates a new instance of a response converter designed to convert HTTP responses.
     *
     * @param handler Scheduler that handles the conversion.
     * @param type    New type of object the data will be converted into.
     * @param gson    Instance of gson used for the conversion.
     */
    public GsonResponseConverter(Scheduler handler, Class type, Gson gson) {
        this.handler = handler;
        this.type = type;
        this.gson = gson;
    }

    @Override
    public Object apply(Object item) {
        // Throws ClassCastException if the item is not an HttpResponse.
        HttpResponse response = (HttpResponse) item;
        // The conversion is handed to the scheduler. The caller gets whatever schedule returns,
        // not the converted object itself.
        return handler.schedule(JsonRequest.read(response, type, gson));
    }

}
