// Stand-in for the maker's cloud functions, which can't be had: written from their callers
// (util/TutorRepository.kt, rating/Tutor.java). Both are called with {id: appId} and answer from
// the Tutor objects that the server holds: each has the appIds it tutors for, whether it is
// available, and the fields that Tutor.fromMap reads.
const FIELDS = ['name', 'title', 'city', 'state', 'rating', 'feePerHour', 'imageUrl', 'profileUrl', 'subjects'];

function tutorsFor(appId) {
  return new Parse.Query('Tutor').containsAll('appIds', [appId]).ascending('tutorId').find({ useMasterKey: true });
}

Parse.Cloud.define('areTutorsAvailable', async (request) => {
  const tutors = await tutorsFor(request.params.id);
  return tutors.some((t) => t.get('available') === true);
});

Parse.Cloud.define('fetchTutors', async (request) => {
  const tutors = await tutorsFor(request.params.id);
  return tutors.filter((t) => t.get('available') === true).map((t) => {
    const map = { id: t.get('tutorId') };
    for (const f of FIELDS) if (t.get(f) !== undefined) map[f] = t.get(f);
    return map;
  });
});
