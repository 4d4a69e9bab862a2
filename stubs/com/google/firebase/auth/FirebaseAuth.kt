// Stand-in for Firebase Auth (com.google.firebase.auth), which no registry here serves: accounts
// live in memory for the life of the process; no network, and no mail leaves the process.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import org.json.JSONObject
import java.util.Base64
import java.util.UUID

open class FirebaseAuthException(message: String) : FirebaseException(message)
class FirebaseAuthInvalidUserException(message: String) : FirebaseAuthException(message)
class FirebaseAuthInvalidCredentialsException(message: String) : FirebaseAuthException(message)

class AuthResult(val user: FirebaseUser?)

/** A sign-in credential; only Google ID tokens are known here. */
class AuthCredential internal constructor(val provider: String, internal val idToken: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential("google.com", idToken)
}

class FirebaseUser internal constructor(val uid: String, val email: String?, internal val password: String?) {
    var isEmailVerified = false
        internal set

    /** Records a verification mail in [FirebaseAuth.sentMails]; its code, given to applyActionCode, verifies the address. */
    fun sendEmailVerification(): Task<Void> = FirebaseAuth.getInstance().mail("verify", email, this)

    /** The user is the stored account itself, so there is nothing to refresh. */
    fun reload(): Task<Void> = Tasks.forResult(null)

    override fun toString() = "FirebaseUser($uid)"
}

class FirebaseAuth private constructor() {
    private val accounts = HashMap<String, FirebaseUser>() // by lower-case email
    private val mails = ArrayList<String>()
    private val verifyCodes = HashMap<String, FirebaseUser>()

    /** Mails that would have been sent, as "verify:<email>:<code>" or "reset:<email>". */
    val sentMails: List<String> get() = synchronized(this) { mails.toList() }

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /** Sign-up: the new user is signed in, with an unverified email. */
    @Synchronized
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        if (key(email) in accounts) return Tasks.forException(FirebaseAuthException("The email address is already in use"))
        return signIn(FirebaseUser(newUid(), email.trim(), password).also { accounts[key(email)] = it })
    }

    @Synchronized
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val user = accounts[key(email)]
            ?: return Tasks.forException(FirebaseAuthInvalidUserException("No user with this email"))
        if (user.password != password) return Tasks.forException(FirebaseAuthInvalidCredentialsException("Wrong password"))
        return signIn(user)
    }

    /** Google sign-in: the ID token's (JWT) claims give the email; the account is made on first use. */
    @Synchronized
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val claims = runCatching {
            JSONObject(String(Base64.getUrlDecoder().decode(credential.idToken!!.split('.')[1])))
        }.getOrNull()
        val email = claims?.optString("email").orEmpty()
        if (email.isEmpty()) return Tasks.forException(FirebaseAuthInvalidCredentialsException("Malformed credential"))
        val user = accounts.getOrPut(key(email)) { FirebaseUser(newUid(), email, null) }
        if (claims!!.optBoolean("email_verified")) user.isEmailVerified = true
        return signIn(user)
    }

    @Synchronized
    fun sendPasswordResetEmail(email: String): Task<Void> =
        if (key(email) in accounts) mail("reset", email)
        else Tasks.forException(FirebaseAuthInvalidUserException("No user with this email"))

    /** The link in a verification mail: its code marks that address verified. */
    @Synchronized
    fun applyActionCode(code: String): Task<Void> {
        val user = verifyCodes.remove(code) ?: return Tasks.forException(FirebaseAuthException("Invalid action code"))
        user.isEmailVerified = true
        return Tasks.forResult(null)
    }

    fun signOut() {
        currentUser = null
    }

    internal fun mail(kind: String, email: String?, user: FirebaseUser? = null): Task<Void> {
        synchronized(this) {
            if (user == null) mails += "$kind:$email"
            else mails += "$kind:$email:" + newUid().also { verifyCodes[it] = user }
        }
        return Tasks.forResult(null)
    }

    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    private fun key(email: String) = email.trim().lowercase()
    private fun newUid() = UUID.randomUUID().toString().replace("-", "").take(28)

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}
