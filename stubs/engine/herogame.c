/*
 * Stand-in for the game's native engine libherogame.so (the engine itself is not part of this
 * project): it implements every native method of DemoRenderer, DemoGLSurfaceView and
 * AInputConnection, prints each call it receives, answers nativeGetWord(id) from the word table
 * <res>/words.txt ("id=word" lines; the res folder is what Java answers to message 104), and hands
 * Java the engine-to-Java messages of a plain text file, one "id@arg@..." a line.
 *
 * Settings (nativeSetString): "messages" names the message file; "engineout" names a file the
 * engine prints to instead of stdout. A line "state@N@text" of the message file is the input state
 * N (1 show input with text, 2 close input, 3 quit dialog) handed to the render loop; the messages
 * after it wait until the render loop has taken it.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>

#define MAX_LINES 1024
#define MAX_LINE 1024

/*
 * The engine's state. The game copies the library into its files folder and loads it from there;
 * a host that starts the game more than once in one process loads several copies, so the first
 * copy publishes its state in the environment and the later ones use it.
 */
struct engine {
    pthread_mutex_t lock;
    FILE *out;
    char *lines[MAX_LINES];
    int line_count;
    int next_line;
    int end_reported;
    char input_string[MAX_LINE];
    char res_path[MAX_LINE];
};

static struct engine *engine;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    const char *shared = getenv("HEROGAME_ENGINE");
    if (shared != NULL) {
        sscanf(shared, "%p", (void **) &engine);
    } else {
        char address[32];
        engine = calloc(1, sizeof *engine);
        pthread_mutex_init(&engine->lock, NULL);
        snprintf(address, sizeof address, "%p", (void *) engine);
        setenv("HEROGAME_ENGINE", address, 1);
    }
    return JNI_VERSION_1_6;
}

static void say(const char *format, ...)
{
    va_list args;
    FILE *to = engine->out != NULL ? engine->out : stdout;
    va_start(args, format);
    fprintf(to, "engine: ");
    vfprintf(to, format, args);
    fprintf(to, "\n");
    fflush(to);
    va_end(args);
}

static const char *chars(JNIEnv *env, jstring s, char *buffer, size_t size)
{
    const char *utf;
    if (s == NULL) {
        snprintf(buffer, size, "(null)");
        return buffer;
    }
    utf = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buffer, size, "%s", utf);
    (*env)->ReleaseStringUTFChars(env, s, utf);
    return buffer;
}

static void load_messages(const char *path)
{
    char line[MAX_LINE];
    FILE *file = fopen(path, "r");
    while (engine->line_count > 0) {
        free(engine->lines[--engine->line_count]);
    }
    engine->next_line = 0;
    engine->end_reported = 0;
    if (file == NULL) {
        say("cannot read the message file %s", path);
        return;
    }
    while (engine->line_count < MAX_LINES && fgets(line, sizeof line, file) != NULL) {
        line[strcspn(line, "\r\n")] = '\0';
        if (line[0] != '\0' && line[0] != '#') {
            engine->lines[engine->line_count++] = strdup(line);
        }
    }
    fclose(file);
    say("%d messages from %s", engine->line_count, path);
}

static int is_state(const char *line)
{
    return strncmp(line, "state@", 6) == 0;
}

/* DemoGLSurfaceView */

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoGLSurfaceView_nativeSetString(JNIEnv *env, jclass cls, jstring name, jstring value)
{
    char n[MAX_LINE], v[MAX_LINE];
    chars(env, name, n, sizeof n);
    chars(env, value, v, sizeof v);
    pthread_mutex_lock(&engine->lock);
    if (strcmp(n, "engineout") == 0) {
        if (engine->out != NULL) {
            fclose(engine->out);
        }
        engine->out = fopen(v, "a");
    }
    say("setting %s=%s", n, v);
    if (strcmp(n, "messages") == 0) {
        load_messages(v);
    }
    pthread_mutex_unlock(&engine->lock);
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoGLSurfaceView_nativeKeyRock(JNIEnv *env, jclass cls, jint x, jint y)
{
    say("key rock %d %d", x, y);
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoGLSurfaceView_nativeKeyDown(JNIEnv *env, jclass cls, jint key)
{
    say("key down %d", key);
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoGLSurfaceView_nativeKeyUp(JNIEnv *env, jclass cls, jint key)
{
    say("key up %d", key);
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoGLSurfaceView_nativePointerDragged(JNIEnv *env, jclass cls, jint id, jint x, jint y)
{
    say("pointer %d dragged %d,%d", id, x, y);
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoGLSurfaceView_nativePointerPressed(JNIEnv *env, jclass cls, jint id, jint x, jint y)
{
    say("pointer %d pressed %d,%d", id, x, y);
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoGLSurfaceView_nativePointerReleased(JNIEnv *env, jclass cls, jint id, jint x, jint y)
{
    say("pointer %d released %d,%d", id, x, y);
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoGLSurfaceView_nativePause(JNIEnv *env, jclass cls)
{
    say("pause");
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoGLSurfaceView_nativeResume(JNIEnv *env, jclass cls)
{
    say("resume");
}

/* AInputConnection */

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_AInputConnection_nativeSetInputString(JNIEnv *env, jclass cls, jstring input)
{
    char s[MAX_LINE];
    say("input string \"%s\"", chars(env, input, s, sizeof s));
}

/* DemoRenderer */

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoRenderer_nativeReload(JNIEnv *env, jclass cls, jint w, jint h)
{
    say("reload %dx%d", w, h);
}

JNIEXPORT jboolean JNICALL Java_com_dorvito_armedwarriors_DemoRenderer_nativeInit(JNIEnv *env, jclass cls, jint w, jint h)
{
    say("init %dx%d", w, h);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoRenderer_nativeResize(JNIEnv *env, jclass cls, jint w, jint h)
{
    say("resize %dx%d", w, h);
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoRenderer_nativeRender(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoRenderer_nativeDone(JNIEnv *env, jclass cls)
{
    say("done");
}

JNIEXPORT jint JNICALL Java_com_dorvito_armedwarriors_DemoRenderer_nativeGetInputState(JNIEnv *env, jclass cls)
{
    int state = 0;
    pthread_mutex_lock(&engine->lock);
    if (engine->next_line < engine->line_count && is_state(engine->lines[engine->next_line])) {
        const char *text;
        state = atoi(engine->lines[engine->next_line] + 6);
        text = strchr(engine->lines[engine->next_line] + 6, '@');
        snprintf(engine->input_string, sizeof engine->input_string, "%s", text != NULL ? text + 1 : "");
        engine->next_line++;
        say("input state %d", state);
    }
    pthread_mutex_unlock(&engine->lock);
    return state;
}

JNIEXPORT jstring JNICALL Java_com_dorvito_armedwarriors_DemoRenderer_nativeGetInputString(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, engine->input_string);
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoRenderer_nativeRunScript(JNIEnv *env, jclass cls, jstring script, jstring arg)
{
    char s[MAX_LINE], a[MAX_LINE];
    say("run script %s(%s)", chars(env, script, s, sizeof s), chars(env, arg, a, sizeof a));
}

JNIEXPORT jstring JNICALL Java_com_dorvito_armedwarriors_DemoRenderer_nativeGetWord(JNIEnv *env, jclass cls, jint id)
{
    char path[MAX_LINE + 16], line[MAX_LINE], word[MAX_LINE] = "";
    FILE *file;
    snprintf(path, sizeof path, "%swords.txt", engine->res_path);
    file = fopen(path, "r");
    while (file != NULL && fgets(line, sizeof line, file) != NULL) {
        char *eq = strchr(line, '=');
        if (eq != NULL && atoi(line) == id) {
            line[strcspn(line, "\r\n")] = '\0';
            snprintf(word, sizeof word, "%s", eq + 1);
            break;
        }
    }
    if (file != NULL) {
        fclose(file);
    }
    say("word %d = \"%s\"", id, word);
    return (*env)->NewStringUTF(env, word);
}

JNIEXPORT jstring JNICALL Java_com_dorvito_armedwarriors_DemoRenderer_nativeGetMessage(JNIEnv *env, jclass cls)
{
    jstring message = NULL;
    pthread_mutex_lock(&engine->lock);
    if (engine->next_line < engine->line_count && !is_state(engine->lines[engine->next_line])) {
        say("message %s", engine->lines[engine->next_line]);
        message = (*env)->NewStringUTF(env, engine->lines[engine->next_line++]);
    } else if (engine->next_line >= engine->line_count && engine->line_count > 0 && !engine->end_reported) {
        engine->end_reported = 1;
        say("end of messages");
    }
    pthread_mutex_unlock(&engine->lock);
    return message;
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoRenderer_nativeSendRecordData(JNIEnv *env, jclass cls, jbyteArray data)
{
    say("record data of %d bytes", data == NULL ? 0 : (*env)->GetArrayLength(env, data));
}

JNIEXPORT void JNICALL Java_com_dorvito_armedwarriors_DemoRenderer_nativeSendResult(JNIEnv *env, jclass cls, jstring result)
{
    char r[MAX_LINE];
    chars(env, result, r, sizeof r);
    pthread_mutex_lock(&engine->lock);
    snprintf(engine->res_path, sizeof engine->res_path, "%s", r);
    say("result %s", r);
    pthread_mutex_unlock(&engine->lock);
}
