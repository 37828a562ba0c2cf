/*
 * Stand-in for the SAF framework's shared-data seek callback (China Mobile's billing framework):
 * SharedDataStore.seek answers FOUND or NOT_FOUND.
 */
package valledor.framework.data;

public interface SeekerCallback {
    int FOUND = 2001;
    int NOT_FOUND = 2002;

    void onResult(int code);
}
