// Stand-in for the Cognito sign-in service, which can't be reached from here: the host's
// configuration (src/test/resources/robolectric.properties) puts this Robolectric shadow on the AWS
// credentials provider that cloud/CloudStorage.kt creates, so that it hands out credentials for the
// local S3 emulator instead of calling Cognito.
package host;

import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CognitoCachingCredentialsProvider.class)
public class ShadowCognitoCachingCredentialsProvider {
    @Implementation
    protected AWSSessionCredentials getCredentials() {
        return new BasicSessionCredentials("S3RVER", "S3RVER", "local-session");
    }

    @Implementation
    protected String getIdentityId() {
        return "us-east-1:00000000-0000-0000-0000-000000000000";
    }
}
