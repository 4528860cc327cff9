/*
 * Queues server requests and runs them one at a time on the IntentService worker thread.
 * createIntent stamps each intent with an action code and the current generation. onHandleIntent
 * maps the code to a fresh RequestHandler and runs it with the intent. stopSyncService raises the
 * generation and stops the service, so any intent built before that call is skipped when it is
 * handled. A non-zero status from a handler is only logged.
 */
package com.alreto.android.ict4aps.servies.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alreto.android.ict4aps.servies.sync.io.handlers.AddLikeRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.BlogAddCommentHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.BlogCommentHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.BlogsRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.CategoriesRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.ContactUsRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.GetCountriesRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.GetGcmKeyHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.GetLikedProductsRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.GetRegionsRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.GetUserRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.LoginRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.ProductsRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.RemoveLikeRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.RequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.UpdateProfileRequestHandler;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the server requests one after another on a worker thread. Each intent carries an action
 * type that selects its RequestHandler.
 */
public class AsyncService extends IntentService {

    private static final String TAG = "AsyncService";
    private static final String EXTRA_ACTION_TYPE = "com.alreto.android.ict4aps.extras.ACTION_TYPE";
    /**
     * Holds the generation carried by each intent, which onHandleIntent compares with sGeneration.
     */
    private static final String EXTRA_GENERATION = "com.alreto.android.ict4aps.extras.GENERATION";

    /**
     * Raised by stopSyncService. Intents created before that carry an older value and are dropped.
     */
    private static final AtomicInteger sGeneration = new AtomicInteger();

    public AsyncService() {
        super(TAG);
    }

    public static Intent createIntent(Context context, int actionType) {
        Intent intent = new Intent(context, AsyncService.class);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        // Captures the generation when the intent is built, not when it is delivered, so an intent
        // built before a stop stays stale even if it is started afterwards.
        intent.putExtra(EXTRA_GENERATION, sGeneration.get());
        return intent;
    }

    /**
     * Stops the service; requests still waiting in its queue are not run. A request already
     * running finishes.
     */
    public static void stopSyncService(Context context) {
        // Raised before stopping, so intents that reach onHandleIntent later see a mismatch; e.g.
        // an intent made at generation 0 is dropped once this makes the value 1.
        sGeneration.incrementAndGet();
        context.stopService(new Intent(context, AsyncService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent whose generation differs from the current counter is ignored without running a
        // handler.
        if (intent.getIntExtra(EXTRA_GENERATION, -1) != sGeneration.get()) {
            return;
        }
        // With no action extra the code reads as 0, which createHandler rejects with
        // IllegalArgumentException.
        int actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, 0);
        // Each intent gets a new handler, so handlers share no state between requests;
        // processIntent receives the service as its Context, together with the intent and its
        // extras.
        int status = createHandler(actionType).processIntent(this, intent);
        // Zero means success to the handlers, so only other statuses are logged; nothing is
        // retried.
        if (status != 0) {
            Log.w(TAG, "Action " + actionType + " finished with status " + status);
        }
    }

    /**
     * Maps each listed action code to its handler; codes 15 and 16 and any value outside 1 to 17
     * fall to default and throw.
     */
    private static RequestHandler createHandler(int actionType) {
        switch (actionType) {
            case 1:
                return new BlogsRequestHandler();
            case 2:
                return new CategoriesRequestHandler();
            case 3:
                return new LoginRequestHandler();
            case 4:
                return new ProductsRequestHandler();
            case 5:
                return new GetLikedProductsRequestHandler();
            case 6:
                return new RemoveLikeRequestHandler();
            case 7:
                return new GetCountriesRequestHandler();
            case 8:
                return new AddLikeRequestHandler();
            case 9:
                return new GetRegionsRequestHandler();
            case 10:
                return new GetUserRequestHandler();
            case 11:
                return new BlogCommentHandler();
            case 12:
                return new ContactUsRequestHandler();
            case 13:
                return new BlogAddCommentHandler();
            case 14:
                return new UpdateProfileRequestHandler();
            case 17:
                return new GetGcmKeyHandler();
            default:
                throw new IllegalArgumentException("Unknown action type " + actionType);
        }
    }
}
