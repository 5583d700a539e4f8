// Runs in generate-sources (gmavenplus). 1) For every resolved dependency of type aar:
// unpack it, and make Maven use its classes.jar on every class path (javac, kotlinc, surefire).
// 2) Run aapt over the app's res + all AAR res: R.java for the app and every AAR package,
// and target/android/resources.ap_ for Robolectric (binary resources mode).
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def out = new File(project.build.directory, 'android')
def unpacked = new File(out, 'aars')
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.extension = 'aar'
handler.language = 'java'

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def f = new File(dest, e.name)
            if (!f.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry $e.name")
            if (e.directory) { f.mkdirs() } else { f.parentFile.mkdirs(); f.withOutputStream { os -> os << zf.getInputStream(e) } }
        }
    }
}

// Gradle-published poms put a library's 'implementation' deps in runtime scope, but javac/kotlinc
// need them for supertypes (e.g. androidx.customview.widget.Openable): compile against them all.
project.artifacts.findAll { it.scope == 'runtime' }.each { it.scope = 'compile' }

def resDirs = []      // AAR res folders, in Maven's resolution order (nearest first)
def packages = []     // AAR packages that have resources (need an R class)
def rTxts = [:]       // AAR package -> its R.txt
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(unpacked, "${a.groupId}-${a.artifactId}-${a.baseVersion}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir(); dir.mkdirs(); unzip(a.file, dir); stamp.text = a.file.path
    }
    def classes = new File(dir, 'classes.jar')
    // jars bundled inside the AAR (libs/*.jar, e.g. emoji2's repackaged.jar): merge them into one jar
    def libs = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []
    if (libs && classes.exists()) {
        def merged = new File(dir, 'classes-merged.jar')
        if (!merged.exists()) {
            def seen = new HashSet<String>()
            new java.util.zip.ZipOutputStream(merged.newOutputStream()).withCloseable { zos ->
                ([classes] + libs).each { j -> new ZipFile(j).withCloseable { zf -> zf.entries().each { e ->
                    if (e.directory || e.name == 'META-INF/MANIFEST.MF' || !seen.add(e.name)) return
                    zos.putNextEntry(new java.util.zip.ZipEntry(e.name)); zos << zf.getInputStream(e); zos.closeEntry() } } }
            }
        }
        classes = merged
    }
    if (classes.exists()) { a.file = classes; a.artifactHandler = handler }
    def res = new File(dir, 'res')
    def rtxt = new File(dir, 'R.txt')
    if (res.isDirectory() && res.list().length > 0) resDirs << res
    if (rtxt.exists() && rtxt.length() > 0) {
        def m = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)
        if (m.find()) { packages << m.group(1); rTxts[m.group(1)] = rtxt }
    }
}
log.info("AARs: ${project.artifacts.count { it.type == 'aar' }}, with res: ${resDirs.size()}, R packages: ${packages.size()}")

// ---- make AAR res digestible for Debian's aapt (Android 10, API 29 framework) ----
def fwRes = project.properties['android.framework.res']
def aaptExe = project.properties['aapt.executable'] ?: 'aapt'
def fw = new HashSet<String>()   // e.g. "attr/colorAccent": what API 29 framework-res knows
def dump = new ProcessBuilder(aaptExe, 'dump', 'resources', fwRes).redirectErrorStream(true).start()
dump.inputStream.eachLine { l -> def m = (l =~ /spec resource 0x\w+ android:(\w+\/[\w.]+)/); if (m.find()) fw << m.group(1) }
dump.waitFor()
def maxApi = 29
def macros = [:]
resDirs.each { r -> r.eachFileRecurse { f -> if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
    (f.text =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { all, n, body -> macros[n] = body.trim() } } } }
def missing = new TreeSet<String>()     // framework attrs newer than API 29, re-declared locally as android_X
def known = { String type, String name -> type == 'id' || fw.contains(type + '/' + name) }
def isMissingRef = { String v ->
    def m = (v =~ /^\s*[@?]android:(?:(\w+)\/)?([\w.]+)\s*$/)
    m.find() && !known(m.group(1) ?: 'attr', m.group(2))
}
def sanitize = { String t, boolean values ->
    for (int i = 0; i < 5 && t.contains('@macro/'); i++) t = t.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
    t = t.replaceAll(/(?s)<macro\s[^>]*>.*?<\/macro>/, '')
    t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    t = t.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
    // <attr name="android:X" .../> inside declare-styleable: no format allowed; unknown X -> local android_X
    t = t.replaceAll(/<attr\s([^>]*?)name="android:(\w+)"([^>]*?)\/>/) { all, a, n, b ->
        if (!fw.contains('attr/' + n)) { missing << n; return "<attr name=\"android_${n}\"/>" }
        "<attr name=\"android:${n}\"/>"
    }
    if (values) {
        t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
        // style items for unknown framework attrs, or whose value is an unknown framework resource
        t = t.replaceAll(/(?s)<item\s+name="android:(\w+)"[^>]*>(.*?)<\/item>/) { all, n, v ->
            (!fw.contains('attr/' + n) || isMissingRef(v)) ? '' : all }
        t = t.replaceAll(/(?s)<item\s+name="([\w.]+)"[^>]*>(.*?)<\/item>/) { all, n, v -> isMissingRef(v) ? '' : all }
        t = t.replaceAll(/(?s)<(color|dimen|string|integer|bool|drawable)\s+name="([\w.]+)"[^>]*>(.*?)<\/\1>/) { all, k, n, v -> isMissingRef(v) ? '' : all }
    } else {
        t = t.replace('"@id/', '"@+id/')   // aapt1 does not see ids declared later/elsewhere in overlays
        t = t.replaceAll(/\sandroid:(\w+)="([^"]*)"/) { all, n, v -> (!fw.contains('attr/' + n) || isMissingRef(v)) ? '' : all }
        t = t.replaceAll(/\s([\w]+:\w+)="([^"]*)"/) { all, n, v -> isMissingRef(v) ? '' : all }
    }
    t
}
def cleanRoot = new File(out, 'res')
cleanRoot.deleteDir()
def cleanDirs = []
resDirs.eachWithIndex { r, idx ->
    def dest = new File(cleanRoot, String.format('%03d-%s', idx, r.parentFile.name))
    r.eachDir { d ->
        def v = (d.name =~ /-v(\d+)(?:-|$)/)
        if (v.find() && (v.group(1) as int) > maxApi) return
        d.eachFile { f ->
            def target = new File(dest, d.name + '/' + f.name)
            target.parentFile.mkdirs()
            if (f.name.endsWith('.xml')) target.text = sanitize(f.getText('UTF-8'), d.name.startsWith('values'))
            else target.bytes = f.bytes
        }
    }
    cleanDirs << dest
}
def extra = new File(cleanRoot, 'zzz-compat/values/compat_attrs.xml')
extra.parentFile.mkdirs()
extra.text = '<resources>\n' + missing.collect { "  <attr name=\"android_${it}\" format=\"reference|string|color|float|dimension|integer|boolean|fraction\"/>" }.join('\n') + '\n</resources>\n'
cleanDirs << extra.parentFile.parentFile
log.info("framework attrs newer than API ${maxApi} re-declared locally: ${missing}; macros expanded: ${macros.size()}")

// ---- aapt ----
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appRes = new File(project.basedir, 'src/main/res')
def assets = new File(project.basedir, 'src/main/assets')
def rDir = new File(project.build.directory, 'generated-sources/r')
rDir.deleteDir(); rDir.mkdirs()
def cmd = [aaptExe, 'package', '-f', '-m', '--auto-add-overlay', '--min-sdk-version', '24', '--target-sdk-version', '35',
           '-M', manifest.path, '-I', fwRes, '-J', rDir.path, '-F', new File(out, 'resources.ap_').path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
cleanDirs.each { cmd += ['-S', it.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
def extraPkgs = session.userProperties['android.extraRPackages'] ?: project.properties['android.extraRPackages'] ?: ''
// the app's own R packages get full copies of R; each AAR gets an R of just the symbols in its R.txt
def pkgs = extraPkgs.tokenize(':').unique()
if (pkgs) cmd += ['--extra-packages', pkgs.join(':')]
cmd += ['--output-text-symbols', out.path]
log.info('aapt: ' + cmd.join(' ').take(300) + ' ...')
def p = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
def text = p.inputStream.text
def rc = p.waitFor()
if (rc != 0) { text.eachLine { log.error(it) }; throw new IllegalStateException("aapt failed ($rc)") }
if (text.trim()) text.eachLine { log.info('aapt: ' + it) }
def values = [:]
new File(out, 'R.txt').eachLine { l -> def f = l.split(' ', 4); values[f[1] + '/' + f[2]] = l }
rTxts.each { pkg, txt ->
    def byType = new TreeMap<String, List<String>>()
    txt.eachLine { l ->
        def f = l.split(' ', 4)
        def line = values[f[1] + '/' + f[2]]
        if (line == null) return
        def v = line.split(' ', 4)
        def value = v[0] == 'int[]' ? v[3].replace('{ ', '{').replace(' }', '}') : v[3]
        byType.computeIfAbsent(f[1]) { [] } << "    public static final ${v[0]} ${f[2]} = ${value};"
    }
    def dir = new File(rDir, pkg.replace('.', '/')); dir.mkdirs()
    new File(dir, 'R.java').text = "package ${pkg};\n\npublic final class R {\n" + byType.collect { t, ls ->
        "  public static final class ${t} {\n" + ls.join('\n') + "\n  }\n" }.join('') + "}\n"
}
project.addCompileSourceRoot(rDir.path)
