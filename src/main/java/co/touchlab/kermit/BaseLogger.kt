/*
 * Holds one untyped config value and reads it per method by casting it: as annotations, a type, an
 * owner string, a placeable cache keyed by item index, a SQLite driver, or a logger config whose
 * writers receive each log call. On the transaction path, transactionWithWrapper makes a new
 * transaction current on the driver, runs the body, ends the transaction and passes it to
 * postTransactionCleanup. notifyQueries reads that same current transaction, so table
 * notifications wait until the outermost transaction commits. Subclasses supply the abstract
 * measuring, navigation and snapshot members.
 */
package co.touchlab.kermit

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.PathInterpolator
import androidx.collection.MutableIntObjectMap
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScopeImpl
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItem
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.work.Data
import app.cash.sqldelight.TransactionWrapper
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.teambuddie.app.R
import okhttp3.internal.http2.Huffman
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

public abstract class BaseLogger(
  @JvmField
  public val config: Any?,
) : Annotated, ReceiverValue {

  /**
   * Wraps the bundle in a Huffman.Node and stores that node, not the bundle, as config.
   */
  public constructor(bundle: Bundle) : this(Huffman.Node(bundle))

  public constructor(config: Annotations) : this(config as Any?)

  public constructor(config: KotlinType) : this(config as Any?)

  /**
   * Kind 3 stores a bare Any; every other kind stores an empty MutableIntObjectMap, which is the
   * cache that getPlaceables_3p2s80s expects to find in config.
   */
  public constructor(kind: Int) : this(
    when (kind) {
      3 -> Any()
      else -> MutableIntObjectMap<List<Placeable>>()
    },
  )

  /**
   * Stores the view itself as config; its context is used only for the theme lookups below.
   */
  public constructor(config: View) : this(config as Any?) {
    val context: Context = config.context
    // Resolves the motion theme attributes; the resolved values are not kept.
    Data.Companion.resolveThemeInterpolator(
      context,
      R.attr.motionEasingStandardDecelerateInterpolator,
      PathInterpolator(0.0f, 0.0f, 0.0f, 1.0f),
    )
    Data.Companion.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300)
    Data.Companion.resolveThemeDuration(context, R.attr.motionDurationShort3, 150)
    Data.Companion.resolveThemeDuration(context, R.attr.motionDurationShort2, 100)
  }

  /**
   * Each getter casts config to the type its caller expects; a config of any other type makes the
   * call throw ClassCastException.
   */
  override fun getAnnotations(): Annotations = config as Annotations

  public fun getOwner(): String = config as String

  @Suppress("UNCHECKED_CAST")
  public fun getPlaceables_3p2s80s(
    scope: LazyLayoutMeasureScopeImpl,
    index: Int,
    constraints: Long,
  ): List<Placeable> {
    // Results are memoized by item index. A second call for the same index returns the stored list
    // without composing or measuring again, even if the constraints differ.
    val placeablesCache = config as MutableIntObjectMap<List<Placeable>>
    val cached = placeablesCache[index]
    if (cached != null) {
      return cached
    }
    // On a miss, composes the item's measurables and measures each one with the same packed
    // constraints, keeping their order.
    val measurables = scope.compose(index)
    val size = measurables.size
    val placeables = ArrayList<Placeable>(size)
    for (i in 0 until size) {
      placeables.add(measurables[i].measure(Constraints(constraints)))
    }
    placeablesCache[index] = placeables
    return placeables
  }

  override fun getType(): KotlinType = config as KotlinType

  public fun notifyQueries(
    identifier: Int,
    tableProvider: ((String) -> Unit) -> Unit,
  ) {
    val driver = config as AndroidSqliteDriver
    // Inside an open transaction, notification is deferred. Each query identifier adds its tables
    // once, and those tables wait in pendingTables until the outermost transaction settles.
    val transaction = driver.transactions.get() as AndroidSqliteDriver.Transaction?
    if (transaction != null) {
      if (transaction.registeredQueries.add(identifier)) {
        tableProvider { transaction.pendingTables.add(it) }
      }
      return
    }
    // Outside a transaction, tables go into an insertion-ordered set, so a table named twice is
    // notified once, and listeners are told at once.
    val tableKeys = LinkedHashSet<String>()
    tableProvider { tableKeys.add(it) }
    driver.notifyListeners(*tableKeys.toTypedArray())
  }

  public fun postTransactionCleanup(
    transaction: AndroidSqliteDriver.Transaction,
    enclosingTransaction: AndroidSqliteDriver.Transaction?,
    thrownException: Throwable?,
    returnValue: Any?,
  ) {
    val registeredQueries = transaction.registeredQueries
    val postRollbackHooks = transaction.postRollbackHooks
    val postCommitHooks = transaction.postCommitHooks
    val pendingTables = transaction.pendingTables
    // Only the outermost transaction decides between commit and rollback; a nested one merges its
    // state into its parent in the else branch.
    if (enclosingTransaction == null) {
      // Commit needs both flags. childrenSuccessful is written by a nested transaction during its
      // own cleanup.
      if (transaction.successful && transaction.childrenSuccessful) {
        if (pendingTables.isNotEmpty()) {
          val driver = config as AndroidSqliteDriver
          driver.notifyListeners(*pendingTables.toTypedArray())
        }
        pendingTables.clear()
        registeredQueries.clear()
        for (hook in postCommitHooks) {
          hook()
        }
        postCommitHooks.clear()
      } else {
        // If a rollback hook throws after the body had already failed, both errors are joined in
        // one Throwable whose cause is the hook's failure. Otherwise the hook's failure is
        // rethrown alone.
        try {
          for (hook in postRollbackHooks) {
            hook()
          }
        } catch (rollbackException: Throwable) {
          if (thrownException != null) {
            throw Throwable(
              "Exception while rolling back from an exception.\nOriginal exception: " +
                thrownException + "\nwith cause " + thrownException.cause +
                "\n\nRollback exception: " + rollbackException,
              rollbackException,
            )
          }
          throw rollbackException
        }
        postRollbackHooks.clear()
      }
    } else {
      // The parent's childrenSuccessful is overwritten with this child's combined result. Hooks,
      // query ids and pending tables move up, so the outermost transaction acts on all of them.
      enclosingTransaction.childrenSuccessful = transaction.successful && transaction.childrenSuccessful
      enclosingTransaction.postCommitHooks.addAll(postCommitHooks)
      enclosingTransaction.postRollbackHooks.addAll(postRollbackHooks)
      enclosingTransaction.registeredQueries.addAll(registeredQueries)
      enclosingTransaction.pendingTables.addAll(pendingTables)
    }
    // The body's exception is rethrown only after cleanup, so hooks and notifications settle first
    // and the caller still sees the failure.
    if (thrownException != null) {
      throw thrownException
    }
  }

  public fun processLog(
    severity: Severity,
    tag: String,
    message: String,
    throwable: Throwable?,
  ) {
    // Writers are called in list order, and each gets the message before the tag in its arguments.
    for (writer in (config as JvmMutableLoggerConfig)._loggerList) {
      writer.log(severity, message, tag, throwable)
    }
  }

  public fun transactionWithWrapper(body: (TransactionWrapper) -> Any?): Any? {
    val driver = config as AndroidSqliteDriver
    val transactions = driver.transactions
    val enclosing = transactions.get() as AndroidSqliteDriver.Transaction?
    val transaction = driver.Transaction(enclosing)
    // The new transaction becomes current before the body runs, so notifyQueries and nested calls
    // made inside the body attach to it. Only the outermost level opens a database transaction.
    transactions.set(transaction)
    if (enclosing == null) {
      driver.database.beginTransactionNonExclusive()
    }
    val enclosingTransaction = transaction.enclosingTransaction as AndroidSqliteDriver.Transaction?
    var thrownException: Throwable? = null
    var returnValue: Any? = null
    // Any Throwable from the body is caught so cleanup still runs. On failure, successful stays
    // unset.
    try {
      returnValue = body(TransactionWrapper())
      transaction.successful = true
    } catch (e: Throwable) {
      thrownException = e
    }
    transaction.endTransaction()
    postTransactionCleanup(transaction, enclosingTransaction, thrownException, returnValue)
    // Cleanup rethrows any body exception, so this line is reached only when the body completed
    // without throwing.
    return returnValue
  }

  /**
   * Subclasses implement these remaining abstract members; nothing in this class calls them.
   */
  internal abstract fun clearWatchSet(channel: SendChannel<*>)

  internal abstract fun commitSubscriptionChanges()

  internal abstract fun dispose()

  public abstract fun getAndMeasure__hBUhpc(
    index: Int,
    lane: Int,
    span: Int,
    constraints: Long,
  ): LazyLayoutMeasuredItem

  public abstract fun handleUpNavigation()

  public abstract fun isChangingConfigurations(): Boolean

  internal abstract fun readObserverFor(channel: SendChannel<*>): (Any) -> Unit

  internal abstract fun reportSnapshotFlowCancellation(channel: Channel<*>)
}
