/*
 * Builds a two-entry text list when constructed. The repository's isOnline result decides whether
 * the list holds the online or the offline text and subtext string resources.
 */
package co.evmetec.sdk.repo;

import android.content.Context;

import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.TextList;

import java.lang.ref.WeakReference;

public class ResourceTextRepo implements RepoBase {

    public ResourceTextRepo(Context applicationContext, EvmeTecRepository repository) {
        new WeakReference<>(applicationContext);
        TextList list = new TextList();

        // With StubRepo as the repository, isOnline returns false, so the offline pair is added.
        if (repository.isOnline()) {
            list.add(applicationContext.getString(StringIds.online_text));
            list.add(applicationContext.getString(StringIds.online_subtext));
        } else {
            list.add(applicationContext.getString(StringIds.offline_text));
            list.add(applicationContext.getString(StringIds.offline_subtext));
        }
    }
}
