/*
 * Bundles many unrelated Android roles into one class: the constructor that builds an instance
 * sets the kind number and fills the three untyped slots first, second and third, and most
 * instance methods cast those slots to the types their role expects, so a method only works on an
 * instance built by the matching constructor. The roles include a libVLC player bridge whose
 * methods look players up by id and answer platform-channel messages, and a key-event manager that
 * sends unclaimed events back to the view. Others cover emoji matching, AES-CMAC and AES-CBC with
 * an RSA-wrapped key, WorkManager system-id rows and request building, consent storage actions,
 * device info, volume and event-stream channels, and audio pipeline setup. Static helpers for
 * channel registration, emoji deletion and app-set timestamps use no instance state.
 */
package app.plugin;

import shared.Holder;
import shared.ListHolder;
import shared.PairHolder;

import callbacks.KeyEventCallback;
import callbacks.MainThreadExecutor;

import keyboard.EmbedderKeyResponder;
import keyboard.HostView;
import keyboard.KeyResponder;
import keyboard.KeyboardViewDelegate;
import keyboard.ResponseCallback;

import vlc.AssetPaths;
import vlc.CountMessage;
import vlc.DoubleMessage;
import vlc.LongMessage;
import vlc.PlayerApiExtraHandler;
import vlc.PlayerApiHandler;
import vlc.PlayerEventListener;
import vlc.PlayerMessage;
import vlc.RendererEventListener;
import vlc.SlaveMessage;
import vlc.StringMessage;
import vlc.TextResult;
import vlc.TrackMapMessage;
import vlc.VlcPlayer;
import vlc.VlcTextureView;

import media.TrackListMessage;

import emoji.EmojiMetadata;
import emoji.EmojiNode;
import emoji.EmojiProcessCallback;
import emoji.EmojiSpan;
import emoji.EmojiStateMachine;
import emoji.GlyphChecker;

import flatbuf.MetadataTable;

import compat.GlyphSupport;

import channel.BinaryHandler;
import channel.CallHandler;
import channel.EventSinkImpl;
import channel.EventStreamHandler;
import channel.Messenger;
import channel.MethodCodec;
import channel.StandardCodec;

import calls.MethodInvocation;

import results.CallResult;

import messaging.BinaryReplyCallback;
import messaging.EngineMessenger;

import consent.ActionHandler;
import consent.ConsentExecutor;
import consent.ConsentInfo;
import consent.ConsentLoader;
import consent.ConsentPrefs;
import consent.ConsentRequester;
import consent.ConsentSettings;
import consent.ConsentStorage;
import consent.HostFactory;
import consent.InstanceProvider;
import consent.LazyProvider;

import storage.PrefsEntry;

import ads.AdHolder;
import ads.EarnedReward;
import ads.LoadAdFailure;
import ads.ResponseDetails;

import admob.AdResponse;

import config.ConfigHolder;

import threads.NamedThreadFactory;

import loader.EngineLoader;

import repo.EmojiRepository;

import workdb.SystemIdDeleter;
import workdb.SystemIdInserter;
import workdb.SystemIdRecord;
import workdb.WorkSpecRecord;

import work.BuiltWorkRequest;
import work.ContentTriggers;
import work.WorkConstraints;
import work.WorkData;

import room.RoomDb;
import room.RoomQuery;
import room.SharedStatement;

import sqlite.BoundStatement;

import serial.SerialExecutor;

import workexec.WorkTaskExecutor;

import extension.LayoutListenerEntry;
import extension.WindowLayoutTracker;

import layout.WindowLayoutState;

import collect.ListUtils;

import text.TextChecks;

import fips.FipsMode;

import engine.CryptoEngines;
import engine.KeyChecks;

import audio.AudioFormatInfo;
import audio.AudioStage;
import audio.ByteOps;
import audio.SpeedProcessor;

import playback.AudioOutput;
import playback.CapabilitiesReceiver;
import playback.RoutingListener;
import playback.SilenceSkipper;
import playback.StreamEventCallback;

import tasks.TaskRunnable;

import schedule.PeriodicTask;

import handlers.ChannelHandler;

import options.ClientOptions;

import volume.VolumeReceiver;

import support.Helpers;

import strings.Joiner;

import securestore.RsaKeyCipher;

import appset.AppSetClient;

import async.PendingTask;
import async.TaskSource;

import messages.CreateMessage;

import requests.StreamUrlMessage;

import app.crypto.CryptoTransform;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ServiceLifecycleDispatcher.DispatchRunnable;
import androidx.work.OverwritingInputMerger;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.crypto.tink.mac.internal.AesUtil;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.common.BasicMessageChannel;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.RendererDiscoverer;
import org.videolan.libvlc.RendererItem;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

/** Holds several unrelated roles; {@code kind} tells which one and what the three slots contain. */
public class PluginHost implements AppSetClient, CryptoTransform, EventStreamHandler, CallHandler, BinaryHandler,
        InstanceProvider, ActionHandler, WorkTaskExecutor {
    public static PluginHost defaultInstance;
    /**
     * Lazily filled by getInstance; once set, the same kind-6 host is returned for the rest of the
     * process.
     */
    public static PluginHost sharedInstance;
    /**
     * Selects the role and is set by every constructor; get() branches on it, building a consent
     * host for 18 and a ConsentInfo for anything else.
     */
    public int kind;
    /**
     * What the slots hold depends on kind, e.g. the player LongSparseArray for the VLC role, the
     * AES key for AES-CMAC, the Cipher for AES-CBC; a method used on an instance of another kind
     * fails at its cast.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Sets only kind and leaves all three slots null; the flag is not read.
     */
    public PluginHost(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * MODE_PRIVATE keeps the preferences file readable only by this app's uid.
     */
    public static final SharedPreferences getAppSetPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }

    public static final void updateLastUsedTime(Context context) {
        // commit() writes synchronously and reports success, unlike apply(), which is why a false
        // result can be turned into an exception here.
        try {
            SharedPreferences preferences = getAppSetPreferences(context);
            long currentTimeMillis = System.currentTimeMillis();
            if (!preferences.edit().putLong("app_set_id_last_used_time", currentTimeMillis).commit()) {
                Log.e("AppSet", "Failed to store app set ID last used time for App " + context.getPackageName());
                throw new AppSetException("Failed to store the app set ID last used time.");
            }
        } catch (Throwable thrown) {
            // The AppSetException thrown above is caught by this same block and rethrown
            // unchanged, as is any other Throwable; rethrowUnchecked lets a checked exception pass
            // without a throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds the shared engine loader on the first call: one cached thread pool backs both the
     * loader and slot three, and the loader starts uninitialized with a fresh FlutterJNI. Later
     * calls skip construction and return sharedInstance.
     */
    public static PluginHost getInstance() {
        if (sharedInstance == null) {
            ConfigHolder config = new ConfigHolder(17);
            NamedThreadFactory threadFactory = new NamedThreadFactory(0);
            // The thread factory's counter is set to zero before the pool creates any thread.
            threadFactory.counter = 0;
            ExecutorService service = Executors.newCachedThreadPool(threadFactory);
            FlutterJNI flutterJNI = new FlutterJNI();
            EngineLoader loader = new EngineLoader();
            loader.initialized = false;
            loader.flutterJNI = flutterJNI;
            loader.executorService = service;
            // Kind-6 layout: first is the loader, second the config, third the executor service.
            PluginHost host = new PluginHost(6, false);
            host.first = loader;
            host.second = config;
            host.third = service;
            sharedInstance = host;
        }
        return sharedInstance;
    }

    /**
     * Deletes a whole EmojiSpan in one key press so that an emoji is never split. It returns
     * false, leaving the key to normal handling, when a modifier is held, the selection is missing
     * or not collapsed, or no span touches the cursor.
     */
    public static boolean deleteEmojiSpan(Editable editable, KeyEvent event, boolean forwardDelete) {
        if (KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Equal ends mean a plain cursor; a range selection is left to the default delete.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                EmojiSpan[] spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Example: a span covering 3..5 with the cursor at 5. Backspace
                        // (forwardDelete false) matches spanEnd == 5 and deletes 3..5. Forward
                        // delete at 3 matches spanStart. A cursor at 4 is strictly inside and
                        // deletes the span in either direction. Only the first matching span is
                        // removed.
                        if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                                || selectionStart > spanStart && selectionStart < spanEnd) {
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Registers one BasicMessageChannel per player operation on the messenger, each with its own
     * handler bound to api; a null api clears all 47 handlers instead. PlayerApiHandler receives
     * each number from 0 to 29 exactly once and PlayerApiExtraHandler each from 0 to 16, so the
     * number passed with api is what tells handler instances of one class apart.
     */
    public static void setUpVlcApi(Messenger messenger, PluginHost api) {
        // Every channel uses a new StandardCodec and the same trailing arguments; only the name
        // and the handler differ.
        BasicMessageChannel initializeChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.initialize", new StandardCodec(), null, 4);
        if (api != null) {
            initializeChannel.setMessageHandler(new PlayerApiHandler(0, api));
        } else {
            initializeChannel.setMessageHandler(null);
        }
        BasicMessageChannel createChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.create", new StandardCodec(), null, 4);
        if (api != null) {
            createChannel.setMessageHandler(new PlayerApiHandler(2, api));
        } else {
            createChannel.setMessageHandler(null);
        }
        BasicMessageChannel disposeChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.dispose", new StandardCodec(), null, 4);
        if (api != null) {
            disposeChannel.setMessageHandler(new PlayerApiHandler(14, api));
        } else {
            disposeChannel.setMessageHandler(null);
        }
        BasicMessageChannel setStreamUrlChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.setStreamUrl", new StandardCodec(), null, 4);
        if (api != null) {
            setStreamUrlChannel.setMessageHandler(new PlayerApiHandler(26, api));
        } else {
            setStreamUrlChannel.setMessageHandler(null);
        }
        BasicMessageChannel playChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.play", new StandardCodec(), null, 4);
        if (api != null) {
            playChannel.setMessageHandler(new PlayerApiExtraHandler(5, api));
        } else {
            playChannel.setMessageHandler(null);
        }
        BasicMessageChannel pauseChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.pause", new StandardCodec(), null, 4);
        if (api != null) {
            pauseChannel.setMessageHandler(new PlayerApiExtraHandler(6, api));
        } else {
            pauseChannel.setMessageHandler(null);
        }
        BasicMessageChannel stopChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.stop", new StandardCodec(), null, 4);
        if (api != null) {
            stopChannel.setMessageHandler(new PlayerApiExtraHandler(7, api));
        } else {
            stopChannel.setMessageHandler(null);
        }
        BasicMessageChannel isPlayingChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.isPlaying", new StandardCodec(), null, 4);
        if (api != null) {
            isPlayingChannel.setMessageHandler(new PlayerApiExtraHandler(8, api));
        } else {
            isPlayingChannel.setMessageHandler(null);
        }
        BasicMessageChannel isSeekableChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.isSeekable", new StandardCodec(), null, 4);
        if (api != null) {
            isSeekableChannel.setMessageHandler(new PlayerApiExtraHandler(9, api));
        } else {
            isSeekableChannel.setMessageHandler(null);
        }
        BasicMessageChannel setLoopingChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.setLooping", new StandardCodec(), null, 4);
        if (api != null) {
            setLoopingChannel.setMessageHandler(new PlayerApiExtraHandler(10, api));
        } else {
            setLoopingChannel.setMessageHandler(null);
        }
        BasicMessageChannel seekToChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.seekTo", new StandardCodec(), null, 4);
        if (api != null) {
            seekToChannel.setMessageHandler(new PlayerApiHandler(11, api));
        } else {
            seekToChannel.setMessageHandler(null);
        }
        BasicMessageChannel positionChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.position", new StandardCodec(), null, 4);
        if (api != null) {
            positionChannel.setMessageHandler(new PlayerApiHandler(22, api));
        } else {
            positionChannel.setMessageHandler(null);
        }
        BasicMessageChannel durationChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.duration", new StandardCodec(), null, 4);
        if (api != null) {
            durationChannel.setMessageHandler(new PlayerApiExtraHandler(3, api));
        } else {
            durationChannel.setMessageHandler(null);
        }
        BasicMessageChannel setVolumeChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.setVolume", new StandardCodec(), null, 4);
        if (api != null) {
            setVolumeChannel.setMessageHandler(new PlayerApiExtraHandler(11, api));
        } else {
            setVolumeChannel.setMessageHandler(null);
        }
        BasicMessageChannel getVolumeChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getVolume", new StandardCodec(), null, 4);
        if (api != null) {
            getVolumeChannel.setMessageHandler(new PlayerApiExtraHandler(12, api));
        } else {
            getVolumeChannel.setMessageHandler(null);
        }
        BasicMessageChannel setPlaybackSpeedChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.setPlaybackSpeed", new StandardCodec(), null, 4);
        if (api != null) {
            setPlaybackSpeedChannel.setMessageHandler(new PlayerApiExtraHandler(13, api));
        } else {
            setPlaybackSpeedChannel.setMessageHandler(null);
        }
        BasicMessageChannel getPlaybackSpeedChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getPlaybackSpeed", new StandardCodec(), null, 4);
        if (api != null) {
            getPlaybackSpeedChannel.setMessageHandler(new PlayerApiExtraHandler(14, api));
        } else {
            getPlaybackSpeedChannel.setMessageHandler(null);
        }
        BasicMessageChannel takeSnapshotChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.takeSnapshot", new StandardCodec(), null, 4);
        if (api != null) {
            takeSnapshotChannel.setMessageHandler(new PlayerApiExtraHandler(15, api));
        } else {
            takeSnapshotChannel.setMessageHandler(null);
        }
        BasicMessageChannel getSpuTracksCountChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getSpuTracksCount", new StandardCodec(), null, 4);
        if (api != null) {
            getSpuTracksCountChannel.setMessageHandler(new PlayerApiExtraHandler(16, api));
        } else {
            getSpuTracksCountChannel.setMessageHandler(null);
        }
        BasicMessageChannel getSpuTracksChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getSpuTracks", new StandardCodec(), null, 4);
        if (api != null) {
            getSpuTracksChannel.setMessageHandler(new PlayerApiHandler(1, api));
        } else {
            getSpuTracksChannel.setMessageHandler(null);
        }
        BasicMessageChannel setSpuTrackChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.setSpuTrack", new StandardCodec(), null, 4);
        if (api != null) {
            setSpuTrackChannel.setMessageHandler(new PlayerApiHandler(3, api));
        } else {
            setSpuTrackChannel.setMessageHandler(null);
        }
        BasicMessageChannel getSpuTrackChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getSpuTrack", new StandardCodec(), null, 4);
        if (api != null) {
            getSpuTrackChannel.setMessageHandler(new PlayerApiHandler(4, api));
        } else {
            getSpuTrackChannel.setMessageHandler(null);
        }
        BasicMessageChannel setSpuDelayChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.setSpuDelay", new StandardCodec(), null, 4);
        if (api != null) {
            setSpuDelayChannel.setMessageHandler(new PlayerApiHandler(5, api));
        } else {
            setSpuDelayChannel.setMessageHandler(null);
        }
        BasicMessageChannel getSpuDelayChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getSpuDelay", new StandardCodec(), null, 4);
        if (api != null) {
            getSpuDelayChannel.setMessageHandler(new PlayerApiHandler(6, api));
        } else {
            getSpuDelayChannel.setMessageHandler(null);
        }
        BasicMessageChannel addSubtitleTrackChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.addSubtitleTrack", new StandardCodec(), null, 4);
        if (api != null) {
            addSubtitleTrackChannel.setMessageHandler(new PlayerApiHandler(7, api));
        } else {
            addSubtitleTrackChannel.setMessageHandler(null);
        }
        BasicMessageChannel getAudioTracksCountChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getAudioTracksCount", new StandardCodec(), null, 4);
        if (api != null) {
            getAudioTracksCountChannel.setMessageHandler(new PlayerApiHandler(8, api));
        } else {
            getAudioTracksCountChannel.setMessageHandler(null);
        }
        BasicMessageChannel getAudioTracksChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getAudioTracks", new StandardCodec(), null, 4);
        if (api != null) {
            getAudioTracksChannel.setMessageHandler(new PlayerApiHandler(9, api));
        } else {
            getAudioTracksChannel.setMessageHandler(null);
        }
        BasicMessageChannel setAudioTrackChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.setAudioTrack", new StandardCodec(), null, 4);
        if (api != null) {
            setAudioTrackChannel.setMessageHandler(new PlayerApiHandler(10, api));
        } else {
            setAudioTrackChannel.setMessageHandler(null);
        }
        BasicMessageChannel getAudioTrackChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getAudioTrack", new StandardCodec(), null, 4);
        if (api != null) {
            getAudioTrackChannel.setMessageHandler(new PlayerApiHandler(12, api));
        } else {
            getAudioTrackChannel.setMessageHandler(null);
        }
        BasicMessageChannel setAudioDelayChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.setAudioDelay", new StandardCodec(), null, 4);
        if (api != null) {
            setAudioDelayChannel.setMessageHandler(new PlayerApiHandler(13, api));
        } else {
            setAudioDelayChannel.setMessageHandler(null);
        }
        BasicMessageChannel getAudioDelayChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getAudioDelay", new StandardCodec(), null, 4);
        if (api != null) {
            getAudioDelayChannel.setMessageHandler(new PlayerApiHandler(15, api));
        } else {
            getAudioDelayChannel.setMessageHandler(null);
        }
        BasicMessageChannel addAudioTrackChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.addAudioTrack", new StandardCodec(), null, 4);
        if (api != null) {
            addAudioTrackChannel.setMessageHandler(new PlayerApiHandler(16, api));
        } else {
            addAudioTrackChannel.setMessageHandler(null);
        }
        BasicMessageChannel getVideoTracksCountChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getVideoTracksCount", new StandardCodec(), null, 4);
        if (api != null) {
            getVideoTracksCountChannel.setMessageHandler(new PlayerApiHandler(17, api));
        } else {
            getVideoTracksCountChannel.setMessageHandler(null);
        }
        BasicMessageChannel getVideoTracksChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getVideoTracks", new StandardCodec(), null, 4);
        if (api != null) {
            getVideoTracksChannel.setMessageHandler(new PlayerApiHandler(18, api));
        } else {
            getVideoTracksChannel.setMessageHandler(null);
        }
        BasicMessageChannel setVideoTrackChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.setVideoTrack", new StandardCodec(), null, 4);
        if (api != null) {
            setVideoTrackChannel.setMessageHandler(new PlayerApiHandler(19, api));
        } else {
            setVideoTrackChannel.setMessageHandler(null);
        }
        BasicMessageChannel getVideoTrackChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getVideoTrack", new StandardCodec(), null, 4);
        if (api != null) {
            getVideoTrackChannel.setMessageHandler(new PlayerApiHandler(20, api));
        } else {
            getVideoTrackChannel.setMessageHandler(null);
        }
        BasicMessageChannel setVideoScaleChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.setVideoScale", new StandardCodec(), null, 4);
        if (api != null) {
            setVideoScaleChannel.setMessageHandler(new PlayerApiHandler(21, api));
        } else {
            setVideoScaleChannel.setMessageHandler(null);
        }
        BasicMessageChannel getVideoScaleChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getVideoScale", new StandardCodec(), null, 4);
        if (api != null) {
            getVideoScaleChannel.setMessageHandler(new PlayerApiHandler(23, api));
        } else {
            getVideoScaleChannel.setMessageHandler(null);
        }
        BasicMessageChannel setVideoAspectRatioChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.setVideoAspectRatio", new StandardCodec(), null, 4);
        if (api != null) {
            setVideoAspectRatioChannel.setMessageHandler(new PlayerApiHandler(24, api));
        } else {
            setVideoAspectRatioChannel.setMessageHandler(null);
        }
        BasicMessageChannel getVideoAspectRatioChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getVideoAspectRatio", new StandardCodec(), null, 4);
        if (api != null) {
            getVideoAspectRatioChannel.setMessageHandler(new PlayerApiHandler(25, api));
        } else {
            getVideoAspectRatioChannel.setMessageHandler(null);
        }
        BasicMessageChannel getAvailableRendererServicesChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getAvailableRendererServices", new StandardCodec(), null, 4);
        if (api != null) {
            getAvailableRendererServicesChannel.setMessageHandler(new PlayerApiHandler(27, api));
        } else {
            getAvailableRendererServicesChannel.setMessageHandler(null);
        }
        BasicMessageChannel startRendererScanningChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.startRendererScanning", new StandardCodec(), null, 4);
        if (api != null) {
            startRendererScanningChannel.setMessageHandler(new PlayerApiHandler(28, api));
        } else {
            startRendererScanningChannel.setMessageHandler(null);
        }
        BasicMessageChannel stopRendererScanningChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.stopRendererScanning", new StandardCodec(), null, 4);
        if (api != null) {
            stopRendererScanningChannel.setMessageHandler(new PlayerApiHandler(29, api));
        } else {
            stopRendererScanningChannel.setMessageHandler(null);
        }
        BasicMessageChannel getRendererDevicesChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.getRendererDevices", new StandardCodec(), null, 4);
        if (api != null) {
            getRendererDevicesChannel.setMessageHandler(new PlayerApiExtraHandler(0, api));
        } else {
            getRendererDevicesChannel.setMessageHandler(null);
        }
        BasicMessageChannel castToRendererChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.castToRenderer", new StandardCodec(), null, 4);
        if (api != null) {
            castToRendererChannel.setMessageHandler(new PlayerApiExtraHandler(1, api));
        } else {
            castToRendererChannel.setMessageHandler(null);
        }
        BasicMessageChannel startRecordingChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.startRecording", new StandardCodec(), null, 4);
        if (api != null) {
            startRecordingChannel.setMessageHandler(new PlayerApiExtraHandler(2, api));
        } else {
            startRecordingChannel.setMessageHandler(null);
        }
        BasicMessageChannel stopRecordingChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.VlcPlayerApi.stopRecording", new StandardCodec(), null, 4);
        if (api != null) {
            stopRecordingChannel.setMessageHandler(new PlayerApiExtraHandler(4, api));
            // The last channel returns early instead of using else, with the same effect as the
            // pairs above.
            return;
        }
        stopRecordingChannel.setMessageHandler(null);
    }

    /**
     * 16 bytes matches the AES block size, which CBC requires for its IV; encrypt prefixes its
     * output with an IV of this length.
     */
    public int getIvLength() {
        return 16;
    }

    public TextResult takeSnapshot(PlayerMessage message) {
        // An id with no entry in the LongSparseArray yields null, and the next field access throws
        // NullPointerException; every player method below looks players up the same way.
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) this.first).get(message.playerId.longValue());
        TextResult result = new TextResult(0);
        TextureView textureView = player.textureView;
        String snapshot = null;
        if (textureView != null && player.mediaPlayer.isPlaying()) {
            // TextureView.getBitmap returns null while the surface texture is unavailable, which
            // the next check handles.
            Bitmap bitmap = textureView.getBitmap();
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 is the least compressed JPEG. With NO_WRAP the
                // string has no line breaks. Text stays null without a texture view, while paused
                // or stopped, or when no bitmap is available.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                snapshot = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
            }
        }
        result.text = snapshot;
        return result;
    }

    /**
     * Wraps the IV for the Cipher.init call in encrypt.
     */
    public AlgorithmParameterSpec getParameterSpec(byte[] iv) {
        return new IvParameterSpec(iv);
    }

    /**
     * Ads are keyed by the boxed adId in the map held in second; registering the same id a second
     * time throws instead of replacing the first ad.
     */
    public void addAd(AdHolder ad, int adId) {
        HashMap ads = (HashMap) second;
        if (ads.get(adId) != null) {
            throw new IllegalArgumentException(String.format("Ad for following adId already exists: %d",
                    Integer.valueOf(adId)));
        }
        ads.put(adId, ad);
    }

    /**
     * The player's float rate is widened to double; -1.0 marks a player whose media player has not
     * been created yet.
     */
    public DoubleMessage getPlaybackSpeed(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        DoubleMessage result = new DoubleMessage(0);
        MediaPlayer mediaPlayer = player.mediaPlayer;
        result.value = (double) (mediaPlayer == null ? -1.0F : mediaPlayer.getRate());
        return result;
    }

    /**
     * Resolves the loader and storage from their lazy providers and asks the factory for a new
     * host on every call, then wraps the three in a kind-22 host; get() calls it when kind is 18.
     */
    public PluginHost createHost() {
        ConsentLoader loader = (ConsentLoader) ((LazyProvider) first).get();
        PluginHost host = ((HostFactory) second).create();
        ConsentStorage storage = (ConsentStorage) ((LazyProvider) third).get();
        return new PluginHost(loader, host, storage, 22);
    }

    /**
     * Maps each renderer name to its display name for every item that discovery collected. Before
     * the first scan the list is null and the map is empty; two items with the same name keep the
     * later display name.
     */
    public TrackMapMessage getRendererDevices(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        TrackMapMessage result = new TrackMapMessage();
        HashMap devices = new HashMap<>();
        ArrayList items = player.rendererItems;
        if (items != null) {
            for (RendererItem item : (ArrayList<RendererItem>) items) {
                devices.put(item.name, item.displayName);
            }
        }
        result.entries = devices;
        return result;
    }

    /**
     * Returns the subtitle delay reported by MediaPlayer, or -1 before create has built the media
     * player.
     */
    public LongMessage getSpuDelay(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        LongMessage result = new LongMessage(1);
        MediaPlayer mediaPlayer = player.mediaPlayer;
        result.value = mediaPlayer == null ? -1L : mediaPlayer.getSpuDelay();
        return result;
    }

    /**
     * Delegates to the player object's own lookup, so there is no null check for the media player
     * here.
     */
    public LongMessage getSpuTrack(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        LongMessage result = new LongMessage(3);
        result.value = (long) player.getSpuTrack();
        return result;
    }

    public TrackListMessage getSpuTracks(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        TrackListMessage result = new TrackListMessage();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        HashMap tracksById;
        if (mediaPlayer == null) {
            tracksById = new HashMap<>();
        } else {
            // Type 2 is the same number setSpuTrack passes to unselectTrackType.
            IMedia.Track[] tracks = mediaPlayer.getTracks(2);
            tracksById = new HashMap<>();
            if (tracks != null) {
                for (IMedia.Track track : tracks) {
                    // Keys come from stripping every non-digit from the track id, e.g. "spu/3"
                    // becomes 3. An id with no digits makes parseInt throw NumberFormatException,
                    // and two ids with the same digits keep the later name.
                    tracksById.put(Integer.parseInt(track.id.replaceAll("\\D", "")), track.name);
                }
            }
        }
        result.entries = tracksById;
        return result;
    }

    public CountMessage getSpuTracksCount(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        CountMessage result = new CountMessage();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        // Results are -1 when there is no media player, 0 when getTracks returns null, and
        // otherwise the array length.
        int count;
        if (mediaPlayer == null) {
            count = -1;
        } else {
            IMedia.Track[] tracks = mediaPlayer.getTracks(2);
            count = tracks != null ? tracks.length : 0;
        }
        result.value = (long) count;
        return result;
    }

    /**
     * Reads at most one SystemIdInfo row for the id. A null id is bound as SQL NULL, and "=" never
     * matches NULL, so the result is then null, as it is for any id with no row.
     */
    public SystemIdRecord getSystemIdInfo(String workSpecId) {
        RoomQuery query = RoomQuery.acquire(1,
                "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        RoomDb db = (WorkDatabase_Impl) this.first;
        // The main-thread check runs before the query touches the database.
        db.assertNotMainThread();
        Cursor cursor = db.query(query);
        SystemIdRecord record;
        try {
            int workSpecIdColumn = Helpers.columnIndex(cursor, "work_spec_id");
            int systemIdColumn = Helpers.columnIndex(cursor, "system_id");
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                String id = cursor.getString(workSpecIdColumn);
                int systemId = cursor.getInt(systemIdColumn);
                record = new SystemIdRecord(id, systemId);
            } else {
                record = null;
            }
        } finally {
            // Closing the cursor and releasing the pooled query run even when reading a column
            // throws.
            cursor.close();
            query.release();
        }
        return record;
    }

    /**
     * An absent media player gives an empty string rather than null.
     */
    public StringMessage getVideoAspectRatio(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        StringMessage result = new StringMessage();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        result.value = mediaPlayer == null ? "" : mediaPlayer.getAspectRatio();
        return result;
    }

    public DoubleMessage getVideoScale(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        DoubleMessage result = new DoubleMessage(1);
        MediaPlayer mediaPlayer = player.mediaPlayer;
        result.value = (double) (mediaPlayer == null ? -1.0F : mediaPlayer.getScale());
        return result;
    }

    /**
     * Type 1 is the number setVideoTrack passes to unselectTrackType. The result stays -1 when
     * there is no media player or no selected video track; otherwise it holds the digits of the
     * track id, e.g. "video/2" gives 2.
     */
    public LongMessage getVideoTrack(PlayerMessage message) {
        MediaPlayer mediaPlayer = ((VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue())).mediaPlayer;
        LongMessage result = new LongMessage(4);
        result.value = -1L;
        if (mediaPlayer != null) {
            IMedia.Track selectedTrack = mediaPlayer.getSelectedTrack(1);
            if (selectedTrack != null) {
                result.value = (long) Integer.parseInt(selectedTrack.id.replaceAll("\\D", ""));
            }
        }
        return result;
    }

    public TrackMapMessage getVideoTracks(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        TrackMapMessage result = new TrackMapMessage();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        HashMap tracksById;
        if (mediaPlayer == null) {
            tracksById = new HashMap<>();
        } else {
            IMedia.Track[] tracks = mediaPlayer.getTracks(1);
            tracksById = new HashMap<>();
            if (tracks != null) {
                for (IMedia.Track track : tracks) {
                    tracksById.put(Integer.parseInt(track.id.replaceAll("\\D", "")), track.name);
                }
            }
        }
        result.entries = tracksById;
        return result;
    }

    public CountMessage getVideoTracksCount(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        CountMessage result = new CountMessage();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        int count;
        if (mediaPlayer == null) {
            count = -1;
        } else {
            IMedia.Track[] tracks = mediaPlayer.getTracks(1);
            count = tracks != null ? tracks.length : 0;
        }
        result.value = (long) count;
        return result;
    }

    /**
     * The volume is -1 before create has built the media player.
     */
    public LongMessage getVolume(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        LongMessage result = new LongMessage(5);
        MediaPlayer mediaPlayer = player.mediaPlayer;
        result.value = (long) (mediaPlayer == null ? -1 : mediaPlayer.getVolume());
        return result;
    }

    /**
     * Entry point for key events in the kind-7 role. An event found in the redispatch set in
     * second is one that onUnhandled sent back to the view, so it is removed and false lets the
     * view handle it normally. Any other event is offered to every responder, each with its own
     * ResponseCallback sharing one KeyEventCallback, and true is returned whatever the responders
     * decide.
     */
    public boolean handleEvent(KeyEvent event) {
        boolean redispatched = ((HashSet) second).remove(event);
        int index = 0;
        if (redispatched) {
            return false;
        }
        KeyResponder[] responders = (KeyResponder[]) this.first;
        if (responders.length > 0) {
            KeyEventCallback callback = new KeyEventCallback(this, event);
            int length = responders.length;
            for (; index < length; index++) {
                KeyResponder responder = responders[index];
                ResponseCallback response = new ResponseCallback();
                response.target = callback;
                response.completed = false;
                responder.handleEvent(event, response);
            }
        } else {
            // With no responders the event goes straight to the fallback path; the kind-7
            // constructor always installs two, so this branch is not taken for that kind.
            onUnhandled(event);
        }
        return true;
    }

    /**
     * Caches the glyph test in the two low bits of metadata.flags: 0 means not yet checked, 1 no
     * glyph, 2 glyph present, and bit 4 is kept. Example: flags 4 with a glyph found become 6, 6 &
     * 3 == 2 returns true, and later calls skip the Paint check.
     */
    public boolean hasGlyph(CharSequence sequence, int start, int end, EmojiMetadata metadata) {
        if ((metadata.flags & 3) == 0) {
            GlyphChecker checker = (GlyphChecker) this.third;
            MetadataTable table = metadata.getMetadataItem();
            int offset = table.offset(8);
            if (offset != 0) {
                ((ByteBuffer) table.buffer).getShort(offset + table.position);
            }
            // The StringBuilder is per thread and cleared before use, so the tested text holds
            // only the chars from start to end.
            ThreadLocal builderHolder = GlyphChecker.builderHolder;
            if (builderHolder.get() == null) {
                builderHolder.set(new StringBuilder());
            }
            StringBuilder builder = (StringBuilder) builderHolder.get();
            builder.setLength(0);
            for (; start < end; start++) {
                builder.append(sequence.charAt(start));
            }
            Paint paint = checker.paint;
            String text = builder.toString();
            int version = GlyphSupport.version;
            boolean glyphFound = paint.hasGlyph(text);
            // Masking with 4 drops any old result bits before the new one is ORed in.
            int flags = metadata.flags & 4;
            metadata.flags = glyphFound ? flags | 2 : flags | 1;
        }
        return (metadata.flags & 3) == 2;
    }

    /**
     * Inserts inside a transaction; if the insert throws, the transaction is never marked
     * successful and endTransaction rolls it back.
     */
    public void insertSystemIdInfo(SystemIdRecord record) {
        RoomDb db = (WorkDatabase_Impl) this.first;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            ((SystemIdInserter) second).insert(record);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Posts to the main looper so the event is handed on from the main thread whatever thread
     * raised it; each call creates a new Handler.
     */
    public void sendEvent(HashMap event) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, event, 14, false));
    }

    /**
     * Reports false, not an error, before create has built the media player.
     */
    public Holder isPlaying(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        Holder result = new Holder(12);
        MediaPlayer mediaPlayer = player.mediaPlayer;
        result.value = mediaPlayer == null ? false : mediaPlayer.isPlaying();
        return result;
    }

    public Holder isSeekable(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        Holder result = new Holder(12);
        MediaPlayer mediaPlayer = player.mediaPlayer;
        result.value = mediaPlayer == null ? false : mediaPlayer.isSeekable();
        return result;
    }

    /**
     * Each ad callback builds a map with adId, eventName and its payload and passes it through
     * sendEvent.
     */
    public void onAdFailedToLoad(int adId, LoadAdFailure error) {
        HashMap event = new HashMap<>();
        event.put("adId", adId);
        event.put("eventName", "onAdFailedToLoad");
        event.put("loadAdError", error);
        sendEvent(event);
    }

    /**
     * A null response stays null in the map; otherwise it is wrapped in ResponseDetails.
     */
    public void onAdLoaded(int adId, AdResponse responseInfo) {
        HashMap event = new HashMap<>();
        event.put("adId", adId);
        event.put("eventName", "onAdLoaded");
        event.put("responseInfo", responseInfo == null ? null : new ResponseDetails(responseInfo));
        sendEvent(event);
    }

    public void onAppEvent(int adId, String name, String data) {
        HashMap event = new HashMap<>();
        event.put("adId", adId);
        event.put("eventName", "onAppEvent");
        event.put("name", name);
        event.put("data", data);
        sendEvent(event);
    }

    public void onRewardedAdUserEarnedReward(int adId, EarnedReward reward) {
        HashMap event = new HashMap<>();
        event.put("adId", adId);
        event.put("eventName", "onRewardedAdUserEarnedReward");
        event.put("rewardItem", reward);
        sendEvent(event);
    }

    @Override
    public Executor getMainThreadExecutor() {
        return (ConsentExecutor) third;
    }

    /**
     * Fallback for key events that no responder claimed. When the input method accepts text, the
     * event is applied to the last input connection: arrows move the selection, Enter may run the
     * editor action, and a printable key-down replaces the selection. If nothing handled it, the
     * event is marked in the redispatch set and sent to the root view; handleEvent removes the
     * mark and returns false, so the view's normal handling runs instead of looping back here.
     */
    public void onUnhandled(KeyEvent event) {
        KeyboardViewDelegate delegate = (KeyboardViewDelegate) this.third;
        if (delegate != null) {
            io.flutter.plugin.editing.TextInputPlugin textInputPlugin = ((HostView) delegate).textInputPlugin;
            boolean acceptingText = textInputPlugin.inputMethodManager.isAcceptingText();
            boolean handled = false;
            if (acceptingText) {
                InputConnection connection = textInputPlugin.lastInputConnection;
                if (connection != null) {
                    if (connection instanceof io.flutter.plugin.editing.InputConnectionAdaptor) {
                        io.flutter.plugin.editing.InputConnectionAdaptor adaptor = (io.flutter.plugin.editing.InputConnectionAdaptor) connection;
                        // Only key-down events become edits. Key-up events stay
                        // unhandled and are re-dispatched.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // The shift state is passed along with each.
                            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                handled = adaptor.handleHorizontalMovement(true, event.isShiftPressed());
                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                handled = adaptor.handleHorizontalMovement(false, event.isShiftPressed());
                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                handled = adaptor.handleVerticalMovement(true, event.isShiftPressed());
                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                                handled = adaptor.handleVerticalMovement(false, event.isShiftPressed());
                            } else {
                                EditorInfo editorInfo = adaptor.editorInfo;
                                // Enter and numpad Enter trigger the editor action only when the
                                // field is not multi-line. In a multi-line field they fall through
                                // and insert their character.
                                if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER)
                                        && (editorInfo.inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
                                    adaptor.performEditorAction(editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION);
                                    handled = true;
                                } else {
                                    SpannableStringBuilder editable = adaptor.editable;
                                    int selectionStart = Selection.getSelectionStart(editable);
                                    int selectionEnd = Selection.getSelectionEnd(editable);
                                    int unicodeChar = event.getUnicodeChar();
                                    // unicodeChar 0 means the key produces no character, so such
                                    // keys fall through unhandled and get redispatched.
                                    if (selectionStart >= 0 && selectionEnd >= 0 && unicodeChar != 0) {
                                        int min = Math.min(selectionStart, selectionEnd);
                                        int max = Math.max(selectionStart, selectionEnd);
                                        adaptor.beginBatchEdit();
                                        if (min != max) {
                                            editable.delete(min, max);
                                        }
                                        // Example: a reversed selection 5..2 and key 'a': min is 2
                                        // and max 5, chars 2..4 are deleted, 'a' is inserted at 2
                                        // and the cursor is placed at 3. The batch edit groups the
                                        // delete, insert and selection change into one update.
                                        editable.insert(min, String.valueOf((char) unicodeChar));
                                        int cursor = min + 1;
                                        adaptor.setSelection(cursor, cursor);
                                        adaptor.endBatchEdit();
                                        handled = true;
                                    }
                                }
                            }
                        }
                    } else {
                        // A connection that is not the Flutter adaptor gets the raw event, and its
                        // return value decides whether redispatch is needed.
                        handled = connection.sendKeyEvent(event);
                    }
                }
            }
            if (!handled) {
                HashSet redispatchedEvents = (HashSet) second;
                redispatchedEvents.add(event);
                ((HostView) delegate).getRootView().dispatchKeyEvent(event);
                // If the root view's dispatch never passed back through handleEvent, the mark is
                // still present; removing it here stops the set from holding the event, and the
                // warning records the case.
                if (redispatchedEvents.remove(event)) {
                    Log.w("KeyboardManager", "A redispatched key event was consumed before reaching KeyboardManager");
                }
            }
        }
    }

    /**
     * Handles the two consent storage actions: write stores each argument under the preference
     * file and key that ConsentPrefs maps it to, and clear removes the listed keys. Any other
     * action returns false; both known actions return true even when their arguments cannot be
     * used.
     */
    @Override
    public boolean handleAction(String action, JSONObject args) {
        int hashCode = action.hashCode();
        int index = 0;
        // 0 = "write", 1 = "clear", -1 = anything else
        int actionIndex;
        // The hash test only picks a candidate; equals still decides, so a different string with
        // the same hash falls to -1.
        if (hashCode != 94746189) {
            if (hashCode == 113399775 && action.equals("write")) {
                actionIndex = 0;
            } else {
                actionIndex = -1;
            }
        } else if (action.equals("clear")) {
            actionIndex = 1;
        } else {
            actionIndex = -1;
        }
        Context context = (Application) this.first;
        if (actionIndex != 0) {
            if (actionIndex != 1) {
                return false;
            }
            JSONArray keysToRemove = args.optJSONArray("keys");
            // A missing or empty keys array is logged and still reported as handled.
            if (keysToRemove != null && keysToRemove.length() != 0) {
                HashSet keySet = new HashSet<>();
                int length = keysToRemove.length();
                for (; index < length; index++) {
                    String key = keysToRemove.optString(index);
                    // Empty entries are skipped one at a time while the remaining keys are still
                    // cleared.
                    if (TextUtils.isEmpty(key)) {
                        Log.d("UserMessagingPlatform", "Action[clear]: empty key at index: " + index);
                    } else {
                        keySet.add(key);
                    }
                }
                ConsentPrefs.clearKeys(context, keySet);
                return true;
            }
            Log.d("UserMessagingPlatform", "Action[clear]: wrong args." + args);
            return true;
        }
        // One editor per preference file, so keys bound for the same file are written together and
        // each file is applied once at the end.
        HashMap editors = new HashMap<>();
        Iterator<String> keys = args.keys();
        ConsentStorage storage;
        while (true) {
            boolean hasNext = keys.hasNext();
            // storage is re-read on every pass and is the same object each time; it must be set
            // after the last pass for the save below.
            storage = (ConsentStorage) second;
            if (!hasNext) {
                break;
            }
            String key = keys.next();
            Object value = args.opt(key);
            Log.d("UserMessagingPlatform", "Writing to storage: [" + key + "] " + value);
            // A key with no mapping, or a value of a type not handled below such as a JSON array
            // or object, reaches the failure log and is not recorded in writtenValues.
            PrefsEntry entry = ConsentPrefs.lookup(context, key);
            if (entry != null) {
                String fileName = entry.fileName;
                if (!editors.containsKey(fileName)) {
                    editors.put(fileName, context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit());
                }
                SharedPreferences.Editor editor = (SharedPreferences.Editor) editors.get(fileName);
                boolean isInteger = value instanceof Integer;
                String prefKey = entry.key;
                if (isInteger) {
                    editor.putInt(prefKey, (Integer) value);
                    // The argument's own key, not the preference key, is recorded, so the saved
                    // set lists the names callers used.
                    storage.writtenValues.add(key);
                    continue;
                }
                if (value instanceof Long) {
                    editor.putLong(prefKey, (Long) value);
                    storage.writtenValues.add(key);
                    continue;
                }
                if (value instanceof Double) {
                    // Doubles are narrowed to float because the editor has no double setter, so
                    // 0.1 is stored as the nearest float and very large values lose precision.
                    editor.putFloat(prefKey, ((Double) value).floatValue());
                    storage.writtenValues.add(key);
                    continue;
                }
                if (value instanceof Float) {
                    editor.putFloat(prefKey, (Float) value);
                    storage.writtenValues.add(key);
                    continue;
                }
                if (value instanceof Boolean) {
                    editor.putBoolean(prefKey, (Boolean) value);
                    storage.writtenValues.add(key);
                    continue;
                }
                if (value instanceof String) {
                    editor.putString(prefKey, (String) value);
                    storage.writtenValues.add(key);
                    continue;
                }
            }
            Log.d("UserMessagingPlatform", "Failed writing key: " + key);
        }
        // The set of written names is saved before the data editors are applied; all of them use
        // apply(), so every write is asynchronous and none reports failure.
        storage.preferences.edit().putStringSet("written_values", storage.writtenValues).apply();
        for (SharedPreferences.Editor editor : (Collection<SharedPreferences.Editor>) editors.values()) {
            editor.apply();
        }
        return true;
    }

    /**
     * Records the latest layout per activity under the lock and notifies only the listeners
     * registered for that activity. An unchanged state returns early without notifying anyone.
     * Listeners are called after unlock, over a snapshot of the copy-on-write list, so listeners
     * may be added or removed meanwhile.
     */
    public void onWindowLayoutChanged(Activity activity, WindowLayoutState state) {
        ReentrantLock lock = (ReentrantLock) second;
        lock.lock();
        // The WeakHashMap is keyed on the activity, so an entry disappears once the activity is
        // garbage collected.
        WeakHashMap states = (WeakHashMap) this.third;
        try {
            if (state.equals(states.get(activity))) {
                return;
            }
            states.put(activity, state);
        } finally {
            lock.unlock();
        }
        for (LayoutListenerEntry entry : (CopyOnWriteArrayList<LayoutListenerEntry>) ((WindowLayoutTracker) ((Holder) first).value).listeners) {
            if (!entry.activity.equals(activity)) {
                continue;
            }
            // Each matching entry stores the state as its last value before its consumer receives
            // it.
            entry.lastInfo = state;
            entry.consumer.accept(state);
        }
    }

    /**
     * Starts volume updates for the kind-4 role. The receiver is kept in third for onCancel and
     * registered for the volume-change broadcast, and if fetchInitialVolume is true the current
     * volume goes to the sink at once. Arguments that are not a map, or a missing or non-boolean
     * flag, mean no initial value.
     */
    @Override
    public void onListen(Object arguments, EventSinkImpl sink) {
        boolean isMap = arguments instanceof Map;
        Boolean fetchFlag = null;
        Map args;
        if (isMap) {
            args = (Map) arguments;
        } else {
            args = null;
        }
        Object value;
        if (args != null) {
            value = args.get("fetchInitialVolume");
        } else {
            value = null;
        }
        if (value instanceof Boolean) {
            fetchFlag = (Boolean) value;
        }
        boolean fetchInitialVolume = fetchFlag != null ? fetchFlag.booleanValue() : false;
        AudioManager audioManager = (AudioManager) second;
        VolumeReceiver receiver = new VolumeReceiver(sink, audioManager);
        third = receiver;
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        ((Context) first).registerReceiver(receiver, filter);
        if (fetchInitialVolume) {
            sink.success(Helpers.currentVolume(audioManager));
        }
    }

    /**
     * Pauses only while playing, so a repeated pause call does nothing.
     */
    public void pause(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
        }
    }

    /** AES-CMAC over {@code data}, truncated to {@code outputLength} bytes. */
    @Override
    public byte[] compute(int outputLength, byte[] data) throws GeneralSecurityException {
        // Outputs longer than 16 bytes cannot come from one AES block, so they are refused before
        // any work.
        if (outputLength > 16) {
            throw new InvalidAlgorithmParameterException("outputLength too large, max is 16 bytes");
        }
        if (!FipsMode.isCompatible(1)) {
            throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
        }
        // ECB with no padding gives the raw block cipher, and the chaining and padding are done by
        // hand below.
        Cipher cipher = (Cipher) CryptoEngines.CIPHER.factory.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, (SecretKeySpec) first);
        // blockCount rounds up and is at least 1, so empty data still yields one padded block.
        // Example: 20 bytes give ceil(1.25) = 2; 32 bytes give exactly 2.
        int blockCount = Math.max(1, (int) Math.ceil(data.length / 16.0));
        byte[] lastBlock;
        // A complete last block is XORed with the first subkey from second; for 32 bytes that is
        // bytes 16..31.
        if (blockCount * 16 == data.length) {
            lastBlock = ByteOps.xorRange(data, (blockCount - 1) * 16, (byte[]) second, 0, 16);
        } else {
            byte[] tail = Arrays.copyOfRange(data, (blockCount - 1) * 16, data.length);
            if (tail.length >= 16) {
                throw new IllegalArgumentException("x must be smaller than a block.");
            }
            // A partial last block gets one 0x80 byte (-128 as a signed byte) then zeros and is
            // XORed with the second subkey from third. Example: 20 bytes leave a 4-byte tail, so
            // padded[4] is 0x80 and bytes 5..15 stay zero; empty data gives padded[0] = 0x80.
            byte[] padded = Arrays.copyOf(tail, 16);
            padded[tail.length] = -128;
            lastBlock = ByteOps.xor(padded, (byte[]) third);
        }
        // CBC chaining starts from a zero state and covers every block except the last, which is
        // handled after the loop.
        byte[] state = new byte[16];
        for (int block = 0; block < blockCount - 1; block++) {
            state = cipher.doFinal(ByteOps.xorRange(state, 0, data, block * 16, 16));
        }
        // The last block is combined with the chained state and encrypted once more, and the tag
        // is cut to outputLength; outputLength 8 keeps the first 8 bytes.
        return Arrays.copyOf(cipher.doFinal(ByteOps.xor(lastBlock, state)), outputLength);
    }

    /**
     * Starts only when not already playing, so repeated calls do not restart playback.
     */
    public void play(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            player.mediaPlayer.play();
        }
    }

    /**
     * Adds an external audio file to the current media, with slave type 1 here and 0 in
     * addSubtitleTrack; nothing happens before create has built the media player.
     */
    public void addAudioTrack(SlaveMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        String uri = message.uri;
        boolean isSelected = message.isSelected;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.addSlave(1, Uri.parse(uri), isSelected);
    }

    /**
     * Current time from MediaPlayer.getTime, or -1 before create.
     */
    public LongMessage getPosition(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        LongMessage result = new LongMessage(2);
        MediaPlayer mediaPlayer = player.mediaPlayer;
        result.value = mediaPlayer == null ? -1L : mediaPlayer.getTime();
        return result;
    }

    /**
     * Answers only getDeviceInfo, with a map of build, storage, memory and feature data; every
     * other method name gets notImplemented.
     */
    @Override
    public void onMethodCall(MethodInvocation call, CallResult result) {
        if (((String) call.method).equals("getDeviceInfo")) {
            HashMap info = new HashMap<>();
            info.put("board", Build.BOARD);
            info.put("bootloader", Build.BOOTLOADER);
            String brand = Build.BRAND;
            info.put("brand", brand);
            String device = Build.DEVICE;
            info.put("device", device);
            info.put("display", Build.DISPLAY);
            String fingerprint = Build.FINGERPRINT;
            info.put("fingerprint", fingerprint);
            String hardware = Build.HARDWARE;
            info.put("hardware", hardware);
            info.put("host", Build.HOST);
            info.put("id", Build.ID);
            String manufacturer = Build.MANUFACTURER;
            info.put("manufacturer", manufacturer);
            String model = Build.MODEL;
            info.put("model", model);
            String product = Build.PRODUCT;
            info.put("product", product);
            // device_name is read only from API 25 on. A null value is sent as an empty string,
            // and older releases leave the key out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                String deviceName = Settings.Global.getString((ContentResolver) third, "device_name");
                info.put("name", deviceName == null ? "" : deviceName);
            }
            String[] abis32 = Build.SUPPORTED_32_BIT_ABIS;
            // Each list is built over an Arrays.copyOf copy of the Build array.
            info.put("supported32BitAbis", ListUtils.asList(Arrays.copyOf(abis32, abis32.length)));
            String[] abis64 = Build.SUPPORTED_64_BIT_ABIS;
            info.put("supported64BitAbis", ListUtils.asList(Arrays.copyOf(abis64, abis64.length)));
            String[] abis = Build.SUPPORTED_ABIS;
            info.put("supportedAbis", ListUtils.asList(Arrays.copyOf(abis, abis.length)));
            info.put("tags", Build.TAGS);
            info.put("type", Build.TYPE);
            // isEmulator is true when brand and device both start with "generic", or when any of
            // the fingerprint, hardware, model, manufacturer or product checks below matches. Only
            // when all of them fail is it false, and isPhysicalDevice is its negation.
            boolean startsWith = brand.startsWith("generic");
            String serial = "unknown";
            boolean isEmulator;
            emulatorCheck: {
                if (startsWith) {
                    if (device.startsWith("generic")) {
                        isEmulator = true;
                        break emulatorCheck;
                    }
                }
                if (!fingerprint.startsWith("generic") && !fingerprint.startsWith("unknown")) {
                    if (!TextChecks.contains(hardware, "goldfish") && !TextChecks.contains(hardware, "ranchu")) {
                        if (!TextChecks.contains(model, "google_sdk") && !TextChecks.contains(model, "Emulator")
                                && !TextChecks.contains(model, "Android SDK built for x86")) {
                            if (!TextChecks.contains(manufacturer, "Genymotion")) {
                                if (!TextChecks.contains(product, "sdk") && !TextChecks.contains(product, "vbox86p")
                                        && !TextChecks.contains(product, "emulator")
                                        && !TextChecks.contains(product, "simulator")) {
                                    isEmulator = false;
                                } else {
                                    isEmulator = true;
                                }
                            } else {
                                isEmulator = true;
                            }
                        } else {
                            isEmulator = true;
                        }
                    } else {
                        isEmulator = true;
                    }
                } else {
                    isEmulator = true;
                }
            }
            info.put("isPhysicalDevice", !isEmulator);
            FeatureInfo[] systemAvailableFeatures = ((PackageManager) this.first).getSystemAvailableFeatures();
            ArrayList features = new ArrayList<>();
            // Features without a name are dropped, then the names are collected into a list sized
            // to match.
            for (FeatureInfo feature : systemAvailableFeatures) {
                if (feature.name != null) {
                    features.add(feature);
                }
            }
            ArrayList featureNames = new ArrayList<>(features.size());
            for (FeatureInfo feature : (ArrayList<FeatureInfo>) features) {
                featureNames.add(feature.name);
            }
            info.put("systemFeatures", featureNames);
            // Free and total sizes are in bytes for the partition holding the data directory.
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            info.put("freeDiskSize", statFs.getFreeBytes());
            info.put("totalDiskSize", statFs.getTotalBytes());
            HashMap version = new HashMap<>();
            int sdkInt = Build.VERSION.SDK_INT;
            version.put("baseOS", Build.VERSION.BASE_OS);
            version.put("previewSdkInt", Build.VERSION.PREVIEW_SDK_INT);
            version.put("securityPatch", Build.VERSION.SECURITY_PATCH);
            version.put("codename", Build.VERSION.CODENAME);
            version.put("incremental", Build.VERSION.INCREMENTAL);
            version.put("release", Build.VERSION.RELEASE);
            version.put("sdkInt", sdkInt);
            info.put("version", version);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) second).getMemoryInfo(memoryInfo);
            info.put("isLowRamDevice", memoryInfo.lowMemory);
            // Memory is reported in MiB of 1048576 bytes, e.g. a totalMem of 4294967296 gives
            // 4096. lowMemory is the system's current low-memory flag.
            info.put("physicalRamSize", memoryInfo.totalMem / 1048576L);
            info.put("availableRamSize", memoryInfo.availMem / 1048576L);
            // From API 26 getSerial is used, and a SecurityException leaves the value as
            // "unknown"; older releases report Build.SERIAL.
            if (sdkInt >= Build.VERSION_CODES.O) {
                try {
                    serial = Build.getSerial();
                } catch (SecurityException e) {}
                info.put("serialNumber", serial);
            } else {
                info.put("serialNumber", Build.SERIAL);
            }
            result.success(info);
            return;
        }
        result.notImplemented();
    }

    /**
     * Runs any earlier pending runnable now before posting the new one at the front of the
     * handler's queue, so lifecycle events reach the registry in call order even when several
     * arrive before the handler gets to run.
     */
    public void postDispatchRunnable(androidx.lifecycle.Lifecycle.Event event) {
        DispatchRunnable last = (DispatchRunnable) this.third;
        if (last != null) {
            last.run();
        }
        DispatchRunnable runnable = new DispatchRunnable((LifecycleRegistry) first, event);
        this.third = runnable;
        ((Handler) second).postAtFrontOfQueue(runnable);
    }

    public void addSubtitleTrack(SlaveMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        String uri = message.uri;
        boolean isSelected = message.isSelected;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.addSlave(0, Uri.parse(uri), isSelected);
    }

    /**
     * Scans sequence from start to end for emoji by walking the repository's code-point trie, and
     * reports each match to callback. It stops after maxEmojiCount matches or when the callback
     * returns false. A failed match restarts one code point after where it began. A found match
     * covers matchStart up to, but not including, the current code point, which is then examined
     * again from a reset machine. Unless replaceAll is set, a match that hasGlyph says the font
     * can draw is skipped without counting. Returns callback.getResult().
     */
    public Object process(CharSequence sequence, int start, int end, int maxEmojiCount, boolean replaceAll,
            EmojiProcessCallback callback) {
        EmojiStateMachine machine = new EmojiStateMachine((EmojiNode) ((EmojiRepository) second).rootNode);
        int codePoint = Character.codePointAt(sequence, start);
        boolean keepGoing = true;
        int emojiCount = 0;
        scan: while (true) {
            int matchStart = start;
            // Each pass handles one code point; running out of text, hitting the limit or a false
            // from the callback ends the inner loop.
            while (start < end && emojiCount < maxEmojiCount && keepGoing) {
                SparseArray children = machine.currentNode.children;
                EmojiNode next;
                if (children == null) {
                    next = null;
                } else {
                    next = (EmojiNode) children.get(codePoint);
                }
                // 1 = no match, 2 = keep matching, 3 = emoji found
                int action;
                // Outside a match, a missing child means no match, and a child starts a match with
                // matchCount 1.
                if (machine.state != 2) {
                    if (next == null) {
                        machine.reset();
                        action = 1;
                    } else {
                        machine.state = 2;
                        machine.currentNode = next;
                        machine.matchCount = 1;
                        action = 2;
                    }
                } else if (next != null) {
                    machine.currentNode = next;
                    machine.matchCount++;
                    action = 2;
                } else if (codePoint == 65038) {
                    machine.reset();
                    action = 1;
                } else if (codePoint != 65039) {
                    EmojiNode current = machine.currentNode;
                    if (current.metadata != null) {
                        // A one-code-point match counts only if the machine reports emoji style; a
                        // longer match counts whenever its node has metadata.
                        if (machine.matchCount == 1) {
                            if (!machine.hasEmojiStyle()) {
                                machine.reset();
                                action = 1;
                            } else {
                                machine.flushNode = machine.currentNode;
                                machine.reset();
                                action = 3;
                            }
                        } else {
                            machine.flushNode = current;
                            machine.reset();
                            action = 3;
                        }
                    } else {
                        machine.reset();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                machine.lastCodepoint = codePoint;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // An emoji the font can already draw is left in place and does not count
                        // toward maxEmojiCount.
                        if (!replaceAll && hasGlyph(sequence, matchStart, start, machine.flushNode.metadata)) {
                            continue scan;
                        }
                        keepGoing = callback.handleEmoji(sequence, matchStart, start, machine.flushNode.metadata);
                        emojiCount++;
                        continue scan;
                    }
                    // The code point is consumed and the next one is read if any remains;
                    // charCount is 2 for supplementary code points, so start moves two chars for
                    // those.
                    start = Character.charCount(codePoint) + start;
                    if (start < end) {
                        codePoint = Character.codePointAt(sequence, start);
                    }
                    continue;
                }
                // Start rewinds to one code point past matchStart, not past the current position.
                // Example: "a" followed by an emoji code point E: 'a' has no child, so start
                // becomes 1 and E is read; E starts a match, start reaches end, and the check
                // after the loop reports E if it has metadata and emoji style.
                start = Character.charCount(Character.codePointAt(sequence, matchStart)) + matchStart;
                if (start < end) {
                    codePoint = Character.codePointAt(sequence, start);
                }
                continue scan;
            }
            // Reached when the text or the limit runs out mid-match. The pending match is reported
            // under the same rules as inside the loop, but the callback's return value is not
            // used.
            if (machine.state == 2 && machine.currentNode.metadata != null
                    && (machine.matchCount > 1 || machine.hasEmojiStyle()) && emojiCount < maxEmojiCount && keepGoing
                    && (replaceAll || !hasGlyph(sequence, matchStart, start, machine.currentNode.metadata))) {
                callback.handleEmoji(sequence, matchStart, start, machine.currentNode.metadata);
            }
            return callback.getResult();
        }
    }

    /**
     * Submits the lookup runnable to the executor in third and returns the source's task without
     * waiting for the runnable.
     */
    @Override
    public PendingTask fetchInfo() {
        TaskSource source = new TaskSource();
        TaskRunnable runnable = new TaskRunnable(9, this, source);
        ((ExecutorService) third).execute(runnable);
        return source.task;
    }

    /**
     * Binds the id to the shared delete statement and runs it in a transaction; the statement goes
     * back to its pool even if the delete throws.
     */
    public void deleteSystemIdInfo(String workSpecId) {
        RoomDb db = (WorkDatabase_Impl) this.first;
        db.assertNotMainThread();
        SharedStatement statement = (SystemIdDeleter) this.third;
        BoundStatement bound = statement.acquire();
        if (workSpecId == null) {
            bound.bindNull(1);
        } else {
            bound.bindString(1, workSpecId);
        }
        db.beginTransaction();
        try {
            bound.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.release(bound);
        }
    }

    /**
     * Builds the request from the current id, spec and tags, then resets the builder with a new
     * random id and a copied spec carrying that id, so later changes through this builder do not
     * reach the request just returned. The tag set in third goes to the request as is and stays
     * shared with the builder.
     */
    public BuiltWorkRequest build() {
        UUID id = (UUID) this.first;
        WorkSpecRecord workSpec = (WorkSpecRecord) second;
        HashSet tags = (HashSet) this.third;
        BuiltWorkRequest request = new BuiltWorkRequest();
        request.id = id;
        request.workSpec = workSpec;
        request.tags = tags;
        WorkConstraints constraints = workSpec.constraints;
        // Expedited work may carry only network or storage constraints; any content trigger,
        // battery-not-low, charging or idle requirement throws before the builder changes.
        boolean hasUnsupportedConstraints = constraints.contentTriggers.triggers.size() > 0 || constraints.requiresBatteryNotLow
                || constraints.requiresCharging || constraints.requiresDeviceIdle;
        if (workSpec.expedited && hasUnsupportedConstraints) {
            throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
        }
        this.first = UUID.randomUUID();
        WorkSpecRecord source = (WorkSpecRecord) second;
        WorkSpecRecord copy = new WorkSpecRecord();
        // Each default set here is replaced below by the source spec's value.
        copy.state = 1;
        copy.output = copy.input = WorkData.EMPTY;
        copy.constraints = WorkConstraints.NONE;
        copy.backoffPolicy = 1;
        copy.backoffDelayDuration = 30000L;
        copy.scheduleRequestedAt = -1L;
        copy.outOfQuotaPolicy = 1;
        copy.id = source.id;
        copy.workerClassName = source.workerClassName;
        copy.state = source.state;
        copy.inputMergerClassName = source.inputMergerClassName;
        WorkData input = source.input;
        // Input and output are rebuilt as new WorkData objects from the source's.
        copy.input = new WorkData(input);
        WorkData output = source.output;
        copy.output = new WorkData(output);
        copy.initialDelay = source.initialDelay;
        copy.intervalDuration = source.intervalDuration;
        copy.flexDuration = source.flexDuration;
        WorkConstraints sourceConstraints = source.constraints;
        WorkConstraints constraintsCopy = new WorkConstraints(0);
        constraintsCopy.requiredNetworkType = 1;
        constraintsCopy.triggerContentUpdateDelay = -1L;
        constraintsCopy.triggerMaxContentDelay = -1L;
        constraintsCopy.contentTriggers = new ContentTriggers();
        constraintsCopy.requiresCharging = sourceConstraints.requiresCharging;
        constraintsCopy.requiresDeviceIdle = sourceConstraints.requiresDeviceIdle;
        constraintsCopy.requiredNetworkType = sourceConstraints.requiredNetworkType;
        constraintsCopy.requiresBatteryNotLow = sourceConstraints.requiresBatteryNotLow;
        constraintsCopy.requiresStorageNotLow = sourceConstraints.requiresStorageNotLow;
        // The content trigger object is taken over by reference, replacing the fresh one created
        // above.
        constraintsCopy.contentTriggers = sourceConstraints.contentTriggers;
        copy.constraints = constraintsCopy;
        copy.runAttemptCount = source.runAttemptCount;
        copy.backoffPolicy = source.backoffPolicy;
        copy.backoffDelayDuration = source.backoffDelayDuration;
        copy.periodStartTime = source.periodStartTime;
        copy.minimumRetentionDuration = source.minimumRetentionDuration;
        copy.scheduleRequestedAt = source.scheduleRequestedAt;
        copy.expedited = source.expedited;
        copy.outOfQuotaPolicy = source.outOfQuotaPolicy;
        second = copy;
        // The copy's id is replaced with the new UUID, so it matches first.
        copy.id = ((UUID) this.first).toString();
        return request;
    }

    /**
     * Sets the playback time to the message value; nothing happens before create.
     */
    public void seekTo(LongMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        long position = message.value.intValue();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setTime(position);
    }

    /**
     * Stops volume updates by unregistering the receiver that onListen stored; if onListen never
     * ran, it throws IllegalStateException.
     */
    @Override
    public void onCancel() {
        VolumeReceiver receiver = (VolumeReceiver) this.third;
        if (receiver == null) {
            throw new IllegalStateException("volumeBroadcastReceiver has not been initialized");
        }
        ((Context) first).unregisterReceiver(receiver);
    }

    public void setAudioDelay(LongMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        long delay = message.value;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setAudioDelay(delay);
    }

    /**
     * Pauses local playback, switches output to the renderer whose name matches, and starts
     * playing again; disposed players and players without a media player are left alone. If no
     * discovered item has that name, item is null and setRenderer receives null, the same value
     * stopRendererScanning passes.
     */
    public void castToRenderer(StringMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        String rendererName = message.value;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer == null || player.disposed) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
        }
        Iterator iterator = player.rendererItems.iterator();
        RendererItem item;
        do {
            if (!iterator.hasNext()) {
                item = null;
                break;
            }
            item = (RendererItem) iterator.next();
        } while (!item.name.equals(rendererName));
        player.mediaPlayer.setRenderer(item);
        player.mediaPlayer.play();
    }

    /**
     * A non-negative number selects the track with id "audio/N", and -1 unselects audio with type
     * 0; other negative numbers do nothing. Player exceptions are logged under the player's tag
     * and not rethrown.
     */
    public void setAudioTrack(LongMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) this.first).get(message.playerId.longValue());
        int track = message.value.intValue();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null) {
            try {
                if (track >= 0) {
                    mediaPlayer.selectTrack("audio/" + track);
                    return;
                }
                if (track == -1) {
                    mediaPlayer.unselectTrackType(0);
                    return;
                }
            } catch (Exception e) {
                String error = "setAudioTrack failed: " + e.getMessage();
                Log.e(player.tag, error);
            }
        }
    }

    /**
     * Creates the libVLC instance and media player for an existing player entry, attaches them to
     * its texture view, then resolves the source and hands it to the player. The view's width and
     * height at this moment become the output window size.
     */
    public void create(CreateMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) this.first).get(((Long) message.playerId).longValue());
        ArrayList<String> options = new ArrayList<>();
        // The options are copied into a new list before libVLC receives them.
        if (((List) message.options).size() > 0) {
            for (String option : (List<String>) message.options) {
                options.add(option);
            }
        }
        player.options = options;
        player.libVLC = new LibVLC(player.context, options);
        player.mediaPlayer = new MediaPlayer(player.libVLC);
        IVLCVout vlcVout = player.mediaPlayer.getVLCVout();
        VlcTextureView textureView = player.textureView;
        vlcVout.setWindowSize(textureView.getWidth(), textureView.getHeight());
        player.mediaPlayer.getVLCVout().setVideoSurface(textureView.getSurfaceTexture());
        textureView.setTextureEntry(player.textureEntry);
        textureView.setMediaPlayer(player.mediaPlayer);
        player.mediaPlayer.setVideoTrackEnabled(true);
        player.mediaPlayer.setEventListener(new PlayerEventListener(player));
        boolean isAsset;
        String uri;
        // Type 0 is an asset: with a package name it is resolved for that package through the
        // resolver in third, otherwise through the one in second, and isAsset tells setStreamUrl
        // which kind it got. Any other type passes the uri through unchanged.
        if (((Long) message.type).longValue() == 0) {
            String packageName = (String) message.packageName;
            if (packageName != null) {
                AssetPaths packageAssets = (AssetPaths) this.third;
                String asset = (String) message.uri;
                uri = packageAssets.resolver.getPathForPackage(asset, packageName);
            } else {
                AssetPaths assets = (AssetPaths) second;
                String asset = (String) message.uri;
                uri = assets.resolver.getPath(asset);
            }
            isAsset = true;
        } else {
            uri = (String) message.uri;
            isAsset = false;
        }
        player.setStreamUrl(uri, isAsset, (Boolean) message.autoPlay, (Long) message.hwAcc);
    }

    /**
     * Applies only to media already set; the option is added to that media object, so media set
     * later does not carry it.
     */
    public void setLooping(PairHolder message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(((Long) message.first).longValue());
        boolean looping = (Boolean) message.second;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.getMedia() != null) {
            player.mediaPlayer.getMedia().addOption(looping ? "--loop" : "--no-loop");
        }
    }

    /**
     * The double speed is narrowed to float for setRate; nothing happens before create.
     */
    public void setPlaybackSpeed(DoubleMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        double speed = message.value;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setRate((float) speed);
    }

    /**
     * Forwards accessibility actions to the engine through the FlutterJNI held in second by the
     * kind-14 constructor.
     */
    public void dispatchSemanticsAction(int nodeId, io.flutter.view.AccessibilityBridge.Action action) {
        ((FlutterJNI) second).dispatchSemanticsAction(nodeId, action);
    }

    public void setSpuDelay(LongMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        long delay = message.value;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setSpuDelay(delay);
    }

    public void dispatchSemanticsAction(int nodeId, io.flutter.view.AccessibilityBridge.Action action, Serializable arguments) {
        ((FlutterJNI) second).dispatchSemanticsAction(nodeId, action, arguments);
    }

    /**
     * Mirrors setAudioTrack with the "spu/" prefix and type 2.
     */
    public void setSpuTrack(LongMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) this.first).get(message.playerId.longValue());
        int track = message.value.intValue();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null) {
            try {
                if (track >= 0) {
                    mediaPlayer.selectTrack("spu/" + track);
                    return;
                }
                if (track == -1) {
                    mediaPlayer.unselectTrackType(2);
                    return;
                }
            } catch (Exception e) {
                String error = "setAudioTrack failed: " + e.getMessage();
                Log.e(player.tag, error);
            }
        }
    }

    /**
     * Media length from getLength, or -1 before create.
     */
    public CountMessage getDuration(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        CountMessage result = new CountMessage();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        result.value = mediaPlayer == null ? -1L : mediaPlayer.getLength();
        return result;
    }

    /**
     * Installs or removes the stream handler under this channel's name. A non-null handler is
     * wrapped in a kind-16 host that speaks the listen/cancel protocol, and null clears the name's
     * handler.
     */
    public void setStreamHandler(EventStreamHandler streamHandler) {
        PluginHost handler = streamHandler == null ? null : new PluginHost(this, streamHandler);
        ((Messenger) first).setMessageHandler((String) second, handler);
    }

    /**
     * Encrypts with a fresh random IV and returns the IV followed by the ciphertext. Example: 5
     * input bytes are padded to one 16-byte block, so the output is 16 + 16 = 32 bytes, and a
     * reader takes the first getIvLength() bytes as the IV.
     */
    public byte[] encrypt(byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        int ivLength = getIvLength();
        byte[] iv = new byte[ivLength];
        ((SecureRandom) second).nextBytes(iv);
        AlgorithmParameterSpec spec = getParameterSpec(iv);
        Key key = (Key) this.third;
        Cipher cipher = (Cipher) this.first;
        // The Cipher in first is shared and re-initialised per
        // call, so calls on one instance must not overlap.
        cipher.init(Cipher.ENCRYPT_MODE, key, spec);
        byte[] encrypted = cipher.doFinal(input);
        byte[] output = new byte[encrypted.length + ivLength];
        System.arraycopy(iv, 0, output, 0, ivLength);
        System.arraycopy(encrypted, 0, output, ivLength, encrypted.length);
        return output;
    }

    /**
     * Resolves the source by the same type-0 asset rules as create, but reuses the existing media
     * player instead of building one.
     */
    public void setStreamUrl(StreamUrlMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) this.first).get(((Long) message.playerId).longValue());
        boolean isAsset;
        String uri;
        if (((Long) message.type).longValue() == 0) {
            String packageName = (String) message.packageName;
            if (packageName != null) {
                AssetPaths packageAssets = (AssetPaths) this.third;
                String asset = (String) message.uri;
                uri = packageAssets.resolver.getPathForPackage(asset, packageName);
            } else {
                AssetPaths assets = (AssetPaths) second;
                String asset = (String) message.uri;
                uri = assets.resolver.getPath(asset);
            }
            isAsset = true;
        } else {
            uri = (String) message.uri;
            isAsset = false;
        }
        player.setStreamUrl(uri, isAsset, (Boolean) message.autoPlay, (Long) message.hwAcc);
    }

    public void executeOnBackground(Runnable runnable) {
        ((SerialExecutor) first).execute(runnable);
    }

    public void setVideoAspectRatio(StringMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        String aspectRatio = message.value;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setAspectRatio(aspectRatio);
    }

    /**
     * Fixed preference key under which the kind-3 constructor reads and writes the wrapped AES
     * key; a different value finds no stored key, so a new one is generated.
     */
    public String getEncodedKey() {
        return "VGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK";
    }

    /**
     * The scale is narrowed to float; nothing happens before create.
     */
    public void setVideoScale(DoubleMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        float scale = message.value.floatValue();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setScale(scale);
    }

    /**
     * Decodes the call with the codec of the kind-17 channel in third and implements the stream
     * protocol. listen replaces any active sink, closing the old stream through onCancel first,
     * then opens the new one; if onListen throws, the sink is cleared and an error is replied.
     * cancel closes the active stream, or replies an error when none is open. Any other method
     * gets a null reply.
     */
    @Override
    public void onMessage(ByteBuffer message, BinaryReplyCallback reply) {
        PluginHost channel = (PluginHost) this.third;
        MethodInvocation call = ((MethodCodec) channel.third).decodeMethodCall(message);
        String method = (String) call.method;
        boolean isListen = method.equals("listen");
        AtomicReference activeSink = (AtomicReference) second;
        Object arguments = call.arguments;
        String channelName = (String) channel.second;
        MethodCodec codec = (MethodCodec) channel.third;
        EventStreamHandler handler = (EventStreamHandler) this.first;
        if (isListen) {
            EventSinkImpl sink = new EventSinkImpl(this);
            // getAndSet swaps in the new sink and checks for an earlier one in one atomic step.
            if (activeSink.getAndSet(sink) != null) {
                try {
                    handler.onCancel();
                } catch (RuntimeException e) {
                    Log.e("EventChannel#" + channelName, "Failed to close existing event stream", e);
                }
            }
            try {
                handler.onListen(arguments, sink);
                reply.reply(codec.encodeSuccess(null));
            } catch (RuntimeException e) {
                // Clearing the sink makes a later cancel report that no stream is active.
                activeSink.set(null);
                Log.e("EventChannel#" + channelName, "Failed to open event stream", e);
                reply.reply(codec.encodeError(null, "error", e.getMessage()));
            }
        } else {
            if (!method.equals("cancel")) {
                reply.reply(null);
                return;
            }
            if (activeSink.getAndSet(null) != null) {
                try {
                    handler.onCancel();
                    reply.reply(codec.encodeSuccess(null));
                } catch (RuntimeException e) {
                    Log.e("EventChannel#" + channelName, "Failed to close event stream", e);
                    reply.reply(codec.encodeError(null, "error", e.getMessage()));
                }
            } else {
                reply.reply(codec.encodeError(null, "error", "No active stream to cancel"));
            }
        }
    }

    /**
     * Mirrors setAudioTrack with the "video/" prefix and type 1.
     */
    public void setVideoTrack(LongMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) this.first).get(message.playerId.longValue());
        int track = message.value.intValue();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null) {
            try {
                if (track >= 0) {
                    mediaPlayer.selectTrack("video/" + track);
                    return;
                }
                if (track == -1) {
                    mediaPlayer.unselectTrackType(1);
                    return;
                }
            } catch (Exception e) {
                String error = "setAudioTrack failed: " + e.getMessage();
                Log.e(player.tag, error);
            }
        }
    }

    public LongMessage getAudioDelay(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        LongMessage result = new LongMessage(1);
        MediaPlayer mediaPlayer = player.mediaPlayer;
        result.value = mediaPlayer == null ? -1L : mediaPlayer.getAudioDelay();
        return result;
    }

    /**
     * Clamped to 0..100 before the int cast: 150 becomes 100 and -5 becomes 0.
     */
    public void setVolume(LongMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        long volume = message.value;
        if (player.mediaPlayer == null) {
            return;
        }
        long clamped = Math.max(0L, Math.min(100L, volume));
        player.mediaPlayer.setVolume((int) clamped);
    }

    public LongMessage getAudioTrack(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        LongMessage result = new LongMessage(0);
        result.value = (long) player.getAudioTrack();
        return result;
    }

    public TrackMapMessage getAudioTracks(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        TrackMapMessage result = new TrackMapMessage();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        HashMap tracksById;
        if (mediaPlayer == null) {
            tracksById = new HashMap<>();
        } else {
            int index = 0;
            IMedia.Track[] tracks = mediaPlayer.getTracks(0);
            tracksById = new HashMap<>();
            if (tracks != null) {
                int length = tracks.length;
                for (; index < length; index++) {
                    IMedia.Track track = tracks[index];
                    tracksById.put(Integer.parseInt(track.id.replaceAll("\\D", "")), track.name);
                }
            }
        }
        result.entries = tracksById;
        return result;
    }

    /**
     * Returns record()'s result for the given directory unchanged.
     */
    public Holder startRecording(StringMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        String directory = message.value;
        Boolean recording = player.mediaPlayer.record(directory, false);
        Holder result = new Holder(12);
        result.value = recording;
        return result;
    }

    public CountMessage getAudioTracksCount(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        CountMessage result = new CountMessage();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        int count;
        if (mediaPlayer == null) {
            count = -1;
        } else {
            IMedia.Track[] tracks = mediaPlayer.getTracks(0);
            count = tracks != null ? tracks.length : 0;
        }
        result.value = (long) count;
        return result;
    }

    /**
     * Stops and detaches the previous discoverers, then starts one per service that libVLC lists
     * and replaces the previous lists. A discoverer that fails to start is detached and dropped,
     * while the others keep running.
     */
    public void startRendererScanning(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        if (player.libVLC != null) {
            if (player.rendererDiscoverers != null) {
                for (RendererDiscoverer discoverer : (ArrayList<RendererDiscoverer>) player.rendererDiscoverers) {
                    discoverer.stop();
                    discoverer.setEventListener(null);
                }
            }
            // Fresh lists replace the old ones even on the first scan, so items and discoverers
            // from an earlier scan are dropped.
            player.rendererDiscoverers = new ArrayList<>();
            player.rendererItems = new ArrayList<>();
            for (RendererDiscoverer.Description description : RendererDiscoverer.list(player.libVLC)) {
                RendererDiscoverer discoverer = new RendererDiscoverer(player.libVLC, description.name);
                try {
                    discoverer.setEventListener(new RendererEventListener(player));
                    discoverer.start();
                    // Only discoverers that started are kept, so stopRendererScanning later stops
                    // just those.
                    player.rendererDiscoverers.add(discoverer);
                } catch (Exception e) {
                    discoverer.setEventListener(null);
                }
            }
        }
    }

    /**
     * Lists the renderer service names libVLC offers, or an empty list before create.
     */
    public ListHolder getAvailableRendererServices(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        ListHolder result = new ListHolder(12, false);
        LibVLC libVLC = player.libVLC;
        ArrayList services;
        if (libVLC == null) {
            services = new ArrayList<>();
        } else {
            RendererDiscoverer.Description[] descriptions = RendererDiscoverer.list(libVLC);
            services = new ArrayList<>();
            for (RendererDiscoverer.Description description : descriptions) {
                services.add(description.name);
            }
        }
        result.value = services;
        return result;
    }

    /**
     * A missing media player counts as stopped. Otherwise record(null, false) ends the recording,
     * and its result is returned.
     */
    public Holder stopRecording(PlayerMessage message) {
        MediaPlayer mediaPlayer = ((VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue())).mediaPlayer;
        Boolean stopped = mediaPlayer == null ? Boolean.TRUE : Boolean.valueOf(mediaPlayer.record(null, false));
        Holder result = new Holder(12);
        result.value = stopped;
        return result;
    }

    /**
     * Looked up on every call; the kind-3 constructor keeps one instance in first for encrypt.
     */
    public Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance("AES/CBC/PKCS7Padding");
    }

    /**
     * Stops and forgets every discoverer and item, then pauses, sets a null renderer and calls
     * play, so playback resumes locally whether or not it was playing before.
     */
    public void stopRendererScanning(PlayerMessage message) {
        VlcPlayer player = (VlcPlayer) ((LongSparseArray) first).get(message.playerId.longValue());
        if (player.mediaPlayer != null && !player.disposed) {
            for (RendererDiscoverer discoverer : (ArrayList<RendererDiscoverer>) player.rendererDiscoverers) {
                discoverer.stop();
                discoverer.setEventListener(null);
            }
            player.rendererDiscoverers.clear();
            player.rendererItems.clear();
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                player.mediaPlayer.setRenderer(null);
                player.mediaPlayer.play();
            }
        }
    }

    /**
     * Generic constructor that fills all slots directly, e.g. kind 17 through the messenger
     * constructor and kind 22 through createHost.
     */
    public PluginHost(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Each call resolves the lazy providers again, so every get() returns a new object.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 18:
                return createHost();
            default:
                {
                    ConsentStorage storage = (ConsentStorage) ((LazyProvider) first).get();
                    ConsentSettings settings = ((CreateMessage) second).get();
                    ConsentRequester requester = (ConsentRequester) ((LazyProvider) third).get();
                    return new ConsentInfo(storage, settings, requester);
                }
        }
    }

    /**
     * Runs PeriodicTask at once and then every 86400 seconds, one day, on its own scheduler thread
     * held in second; a separate single-thread executor sits in third.
     */
    public PluginHost(Context context) {
        kind = 0;
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        second = scheduler;
        third = Executors.newSingleThreadExecutor();
        this.first = context;
        scheduler.scheduleAtFixedRate(new PeriodicTask(this, 8), 0L, 86400L, TimeUnit.SECONDS);
    }

    /**
     * Kind 2 keeps the context, its package name and the options' settings.
     */
    public PluginHost(Context context, ClientOptions options) {
        kind = 2;
        this.first = context;
        second = context.getPackageName();
        third = options.settings;
    }

    /**
     * Kind 4 keeps the context for registering the receiver and the AudioManager used for volume
     * readings.
     */
    public PluginHost(Context context, AudioManager audioManager) {
        kind = 4;
        this.first = context;
        second = audioManager;
    }

    /**
     * Kind 13 shares one immutable empty list in both slots, kind 15 starts with an empty
     * concurrent queue, and every other kind gets the LongSparseArray of players that the VLC
     * methods index by id.
     */
    public PluginHost(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                second = first = Collections.EMPTY_LIST;
                return;
            case 15:
                first = new ConcurrentLinkedQueue<>();
                return;
            default:
                first = new LongSparseArray<>();
                return;
        }
    }

    /**
     * Loads the AES key for encrypt. A stored key is RSA-unwrapped from the private preferences.
     * If none is stored or unwrapping fails, a new key is generated, wrapped with the public key
     * of the keystore certificate under the cipher's alias, and saved Base64-encoded. A missing
     * certificate or public key throws.
     */
    public PluginHost(Context context, RsaKeyCipher keyCipher) throws Exception {
        kind = 3;
        second = new SecureRandom();
        String preferenceKey = getEncodedKey();
        SharedPreferences sharedPreferences = context.getSharedPreferences("FlutterSecureKeyStorage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String wrappedKey = sharedPreferences.getString(preferenceKey, null);
        // The cipher is created before the key is loaded, so it is in place whichever path sets
        // third.
        this.first = getCipher();
        if (wrappedKey != null) {
            try {
                third = keyCipher.unwrap(Base64.decode(wrappedKey, Base64.DEFAULT));
                // Returning here skips key generation; only a missing or unreadable stored key
                // falls through.
                return;
            } catch (Exception e) {
                Log.e("StorageCipher18Impl", "unwrap key failed", e);
            }
        }
        // 16 random bytes give an AES-128 key.
        byte[] keyBytes = new byte[16];
        ((SecureRandom) second).nextBytes(keyBytes);
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        third = key;
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        String alias = keyCipher.keyAlias;
        Certificate certificate = keyStore.getCertificate(alias);
        if (certificate == null) {
            throw new Exception(Joiner.concat("No certificate found under alias: ", alias));
        }
        PublicKey publicKey = certificate.getPublicKey();
        if (publicKey == null) {
            throw new Exception(Joiner.concat("No key found under alias: ", alias));
        }
        Cipher cipher = keyCipher.getRsaCipher();
        cipher.init(Cipher.WRAP_MODE, publicKey, keyCipher.getAlgorithmSpec());
        // DEFAULT is the same flag used when the stored value is decoded above.
        editor.putString(preferenceKey, Base64.encodeToString(cipher.wrap(key), Base64.DEFAULT));
        // apply() saves asynchronously; the new key is already in third for this instance.
        editor.apply();
    }

    /**
     * Kind 24 shares the database between the insert and delete helpers so their work joins its
     * transactions.
     */
    public PluginHost(WorkDatabase_Impl database) {
        kind = 24;
        this.first = database;
        second = new SystemIdInserter(database, 2);
        third = new SystemIdDeleter(database, 0);
    }

    /**
     * Kind 23: the Handler in second is tied to the calling thread's looper, and
     * postDispatchRunnable posts to it for the registry in first.
     */
    public PluginHost(androidx.lifecycle.LifecycleOwner owner) {
        kind = 23;
        first = new LifecycleRegistry(owner);
        second = new Handler();
    }

    /**
     * Kind 26 wraps the given service in a SerialExecutor and keeps a main-looper Handler next to
     * an executor bound to this host.
     */
    public PluginHost(ExecutorService service) {
        kind = 26;
        second = new Handler(Looper.getMainLooper());
        third = new MainThreadExecutor(this, 1);
        first = new SerialExecutor(service);
    }

    /**
     * Kind 25 keeps the repository in third and starts with an empty map in second.
     */
    public PluginHost(EmojiRepository repository) {
        kind = 25;
        this.third = repository;
        second = new HashMap<>();
    }

    /**
     * Builds a kind-17 event channel with the default method codec; setStreamHandler reads the
     * messenger and name from first and second, and the kind-16 handler reads the codec from
     * third.
     */
    public PluginHost(Messenger messenger, String name) {
        this(messenger, name, MethodCodec.DEFAULT, 17);
    }

    /**
     * Derives the AES-CMAC subkeys once: the key encrypts a zero block, dbl gives the first subkey
     * for whole last blocks, and doubling again gives the second for padded ones. The key size is
     * checked first, and FIPS mode is refused before any cipher is built.
     */
    public PluginHost(byte[] keyBytes) throws GeneralSecurityException {
        kind = 1;
        KeyChecks.validateAesKeySize(keyBytes.length);
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        first = key;
        if (!FipsMode.isCompatible(1)) {
            throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
        }
        Cipher cipher = (Cipher) CryptoEngines.CIPHER.factory.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] subKey = AesUtil.dbl(cipher.doFinal(new byte[16]));
        second = subKey;
        third = AesUtil.dbl(subKey);
    }

    /**
     * Registers the accessibility channel handler during construction, so messages can arrive as
     * soon as the constructor returns.
     */
    public PluginHost(EngineMessenger messenger, FlutterJNI flutterJNI) {
        kind = 14;
        ChannelHandler handler = new ChannelHandler(this, 21);
        BasicMessageChannel channel = new BasicMessageChannel(messenger, "flutter/accessibility", StandardCodec.INSTANCE, null, 4);
        first = channel;
        channel.setMessageHandler(handler);
        second = flutterJNI;
    }

    /**
     * The responder array always has two entries, so handleEvent never takes its no-responder path
     * for this kind; the redispatch set in second starts empty.
     */
    public PluginHost(KeyboardViewDelegate delegate) {
        kind = 7;
        second = new HashSet<>();
        this.third = delegate;
        HostView view = (HostView) delegate;
        first = new KeyResponder[]{new EmbedderKeyResponder(view.getBinaryMessenger()),
                new PairHolder(new ChannelHandler(view.getBinaryMessenger()))};
        new Holder(view.getBinaryMessenger()).value = this;
    }

    /**
     * Starts a builder with a random id, a spec for the worker class, OverwritingInputMerger as
     * the input merger, and the class name as the first tag.
     */
    public PluginHost(Class workerClass) {
        kind = 12;
        third = new HashSet<>();
        first = UUID.randomUUID();
        second = new WorkSpecRecord(((UUID) first).toString(), workerClass.getName());
        String name = workerClass.getName();
        ((HashSet) third).add(name);
        ((WorkSpecRecord) second).inputMergerClassName = OverwritingInputMerger.class.getName();
    }

    /**
     * Runs each given code-point sequence through process once, with replaceAll set so hasGlyph is
     * skipped and a limit of one emoji per sequence.
     */
    public PluginHost(EmojiRepository repository, ConfigHolder config, GlyphChecker glyphChecker, Set emojis) {
        kind = 11;
        this.first = config;
        second = repository;
        this.third = glyphChecker;
        if (!emojis.isEmpty()) {
            for (int[] codePoints : (Set<int[]>) emojis) {
                String emoji = new String(codePoints, 0, codePoints.length);
                TextResult callback = new TextResult(emoji, 1);
                process(emoji, 0, emoji.length(), 1, true, callback);
            }
        }
    }

    /**
     * Appends a silence skipper and a speed processor after the given stages; 2 stages give an
     * array of 4 with the skipper at index 2 and the speed processor at 3. Speed and pitch start
     * at 1.0, formats start unset, and the pending sample rate starts at -1.
     */
    public PluginHost(AudioStage[] stages) {
        kind = 27;
        SilenceSkipper silenceSkipper = new SilenceSkipper();
        SpeedProcessor speedProcessor = new SpeedProcessor();
        speedProcessor.speed = 1.0F;
        speedProcessor.pitch = 1.0F;
        AudioFormatInfo notSet = AudioFormatInfo.NOT_SET;
        speedProcessor.inputFormat = notSet;
        speedProcessor.outputFormat = notSet;
        speedProcessor.pendingInputFormat = notSet;
        speedProcessor.pendingOutputFormat = notSet;
        ByteBuffer emptyBuffer = AudioStage.EMPTY_BUFFER;
        speedProcessor.buffer = emptyBuffer;
        speedProcessor.shortBuffer = emptyBuffer.asShortBuffer();
        speedProcessor.outputBuffer = emptyBuffer;
        speedProcessor.pendingSampleRate = -1;
        AudioStage[] allStages = new AudioStage[stages.length + 2];
        first = allStages;
        System.arraycopy(stages, 0, allStages, 0, stages.length);
        second = silenceSkipper;
        third = speedProcessor;
        allStages[stages.length] = silenceSkipper;
        allStages[stages.length + 1] = speedProcessor;
    }

    /**
     * Kind 16 starts with no active sink; onMessage fills and clears it.
     */
    public PluginHost(PluginHost channel, EventStreamHandler handler) {
        kind = 16;
        this.third = channel;
        second = new AtomicReference<>(null);
        this.first = handler;
    }

    /**
     * Kind 10 pairs the tracker with a lock and a weak per-activity state map used by
     * onWindowLayoutChanged.
     */
    public PluginHost(Holder tracker) {
        kind = 10;
        this.first = tracker;
        second = new ReentrantLock();
        third = new WeakHashMap<>();
    }

    /**
     * The routing listener is registered on a Handler for the constructing thread's looper, so
     * routing callbacks arrive on that thread.
     */
    public PluginHost(AudioTrack audioTrack, CapabilitiesReceiver receiver) {
        kind = 28;
        this.first = audioTrack;
        second = receiver;
        third = new RoutingListener(this);
        Handler handler = new Handler(Looper.myLooper());
        audioTrack.addOnRoutingChangedListener((RoutingListener) third, handler);
    }

    /**
     * Kind 29 keeps a Handler for the constructing thread's looper in first and a stream callback
     * bound to this host in second.
     */
    public PluginHost(AudioOutput output) {
        kind = 29;
        this.third = output;
        first = new Handler(Looper.myLooper());
        second = new StreamEventCallback(this, 1);
    }

    /**
     * T is erased, so the cast does nothing at run time and the original throwable, checked or
     * not, leaves unchanged; the RuntimeException return type only lets callers write throw in
     * front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
