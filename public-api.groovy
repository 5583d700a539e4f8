// Runs in generate-sources after aar.groovy. The app is written against the public SDK, but
// android-all also holds hidden (@hide) members; the hidden Context.getUserId() clashes with the
// app's static CoreApplication.getUserId(). javac and kotlinc therefore compile against a copy of
// android-all whose Context and ContextWrapper lack the hidden members listed here. Robolectric
// still runs the tests on the android-all it resolves itself.
import groovyjarjarasm.asm.*
import java.util.zip.*

def hidden = ['android/content/Context.class': ['getUserId()I'], 'android/content/ContextWrapper.class': ['getUserId()I']]
def a = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }
def out = new File(project.build.directory, 'android/' + a.file.name.replace('.jar', '-public-api.jar'))
if (!out.exists() || out.lastModified() < a.file.lastModified()) {
    out.parentFile.mkdirs()
    def tmp = new File(out.path + '.tmp')
    new ZipFile(a.file).withCloseable { zf ->
        new ZipOutputStream(tmp.newOutputStream()).withCloseable { zos ->
            zos.setLevel(1)
            zf.entries().each { e ->
                if (e.directory) return
                byte[] bytes = zf.getInputStream(e).bytes
                def drop = hidden[e.name]
                if (drop) {
                    def writer = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                        MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                            drop.contains(name + desc) ? null : super.visitMethod(access, name, desc, sig, exc)
                        }
                    }, 0)
                    bytes = writer.toByteArray()
                }
                zos.putNextEntry(new ZipEntry(e.name)); zos.write(bytes); zos.closeEntry()
            }
        }
    }
    tmp.renameTo(out)
}
a.file = out
log.info("android-all for compiling: ${out.name} (hidden members removed: ${hidden.values().flatten()})")
